/*
 * Large-picture ad view without a background, inflated from adv_material_view_big_picture_no_bg
 * and closed through adv_big_picture_no_bg_close. Like BigPictureAdMaterialView, it wraps the
 * inherited media view, forwarding root and showAsStyle and substituting adv_label_big2 as the
 * label. Here the label is looked up as a plain ImageView rather than a NiceImageView.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R
import com.fenvenex.shadow.mediation.display.api.IMediaView
import com.fenvenex.shadow.mediation.display.DisplayInfo
import com.fenvenex.shadow.mediation.source.AdMaterial

class BigPictureNoBgMaterialView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {
    private val mediaView: IMediaView = object : IMediaView {

        override fun getRoot(): View? {
            return super@BigPictureNoBgMaterialView.getMediaView()?.root
        }


        override fun showAsStyle(style: Int, images: DisplayInfo?, source: AdMaterial?) {
            super@BigPictureNoBgMaterialView.getMediaView()?.showAsStyle(style, images, source)
        }

        override fun getLabelView(): ImageView {
            return findViewById<ImageView>(R.id.adv_label_big2)
        }
    }

    override fun getMediaView(): IMediaView {
        return mediaView
    }

    /**
     * The return type is a non-null View, so a layout lacking adv_big_picture_no_bg_close makes
     * this throw rather than return null.
     */
    override fun getCloseView():View {
        return findViewById<ImageView>(R.id.adv_big_picture_no_bg_close)
    }

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_big_picture_no_bg
    }

}
