/*
 * Large-picture ad view inflated from adv_material_view_big_picture_ad, with big_picture_ad_close
 * as its close button. getMediaView returns a wrapper that keeps the inherited media view's root
 * and rendering but swaps in ad_big_label from this layout as the label image.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R
import com.selritro.weather.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.api.IMediaView
import com.fenvenex.shadow.mediation.display.DisplayInfo
import com.fenvenex.shadow.mediation.source.AdMaterial

class BigPictureAdMaterialView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {

    private val mediaView: IMediaView = object : IMediaView {
        override fun getRoot(): View? {
            return super@BigPictureAdMaterialView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, images: DisplayInfo?, source: AdMaterial?) {
            super@BigPictureAdMaterialView.getMediaView()?.showAsStyle(style, images, source)
        }

        // The label is looked up again on every call rather than cached. If ad_big_label is not in
        // the layout, the null from findViewById throws here because the return type is a non-null
        // ImageView.
        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.ad_big_label)
        }
    }

    override fun getMediaView(): IMediaView {
        return mediaView
    }

    override fun getCloseView(): View? {
        return findViewById<ImageView>(R.id.big_picture_ad_close)
    }

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_big_picture_ad
    }

}
