/*
 * Banner ad view with a picture and description, inflated from adv_material_view_banner_pic_des,
 * with banner_close_iv as its close button. Its media wrapper differs from the other wrappers
 * here: the root is looked up directly as the adv_media_view MediaView in this layout. showAsStyle
 * still goes through the inherited getMediaView, and the label is adv_label_s4.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R
import com.selritro.weather.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.MediaView
import com.fenvenex.shadow.mediation.display.api.IMediaView
import com.fenvenex.shadow.mediation.display.DisplayInfo
import com.fenvenex.shadow.mediation.source.AdMaterial

class BannerPicDesView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {
    private val mediaView: IMediaView = object : IMediaView {
        override fun getRoot(): View? {
            // The ?. makes the root null rather than throwing when adv_media_view is not found in
            // the inflated layout.
            return findViewById<MediaView>(R.id.adv_media_view)?.root
        }

        override fun showAsStyle(style: Int, image: DisplayInfo?, source: AdMaterial?) {
            super@BannerPicDesView.getMediaView()?.showAsStyle(style, image, source)
        }

        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_s4)
        }
    }

    override fun getMediaView(): IMediaView {
        return mediaView
    }

    override fun getCloseView(): View {
        return findViewById<ImageView>(R.id.banner_close_iv)
    }


    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_banner_pic_des
    }
}
