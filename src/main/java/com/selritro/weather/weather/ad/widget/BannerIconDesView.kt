/*
 * Banner ad view with an icon and description, inflated from adv_material_view_banner_icon_des,
 * with banner_close_iv in that layout as its close button. It overrides getMediaView with a
 * wrapper that forwards root and showAsStyle to the inherited media view and returns the
 * adv_label_s2 image as the label.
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

class BannerIconDesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {

    /**
     * Qualified super calls skip this override; an unqualified getMediaView would return this same
     * object and recurse forever.
     */
    private val mediaView: IMediaView = object : IMediaView {
        override fun getRoot(): View? {
            return super@BannerIconDesView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, images: DisplayInfo?, source: AdMaterial?) {
            super@BannerIconDesView.getMediaView()?.showAsStyle(style, images, source)
        }

        override fun getLabelView(): ImageView {
            return findViewById<NiceImageView>(R.id.adv_label_s2)
        }
    }

    override fun getMediaView(): IMediaView {
        return mediaView
    }

    override fun getCloseView(): View? {
        return findViewById<ImageView>(R.id.banner_close_iv)
    }

    override fun getLayoutId(): Int {
        return R.layout.adv_material_view_banner_icon_des
    }
}
