package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R
import com.selritro.weather.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.MediaView
import com.fenvenex.shadow.mediation.display.a.d_2
import com.fenvenex.shadow.mediation.display.a_2
import com.fenvenex.shadow.mediation.source.c_2

class BannerPicDesView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {
    private val mediaView: d_2 = object : d_2 {
        override fun getRoot(): View? {
            // Unlike showAsStyle, the root comes straight from adv_media_view in this layout. It
            // is null when that view is absent.
            return findViewById<MediaView>(R.id.adv_media_view)?.root
        }

        override fun showAsStyle(style: Int, image: a_2?, source: c_2?) {
            super@BannerPicDesView.getMediaView()?.showAsStyle(style, image, source)
        }

        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_s4)
        }
    }

    override fun getMediaView(): d_2 {
        return mediaView
    }

    /**
     * The return type is non-null, so a layout without banner_close_iv makes this call throw
     * instead of returning null.
     */
    override fun getCloseView(): View {
        return findViewById<ImageView>(R.id.banner_close_iv)
    }


    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_banner_pic_des
    }
}
