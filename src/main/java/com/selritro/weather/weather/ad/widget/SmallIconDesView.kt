/*
 * Ad view for the small icon-with-description layout that hands out its own IMediaView wrapper.
 * The root and the style rendering are delegated to the base class's media view, while the label
 * image comes from this layout.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R
import com.selritro.weather.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.DisplayInfo
import com.fenvenex.shadow.mediation.display.api.IMediaView
import com.fenvenex.shadow.mediation.source.AdMaterial

class SmallIconDesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {

    // Uses the base media view, only the label comes from this layout
    private val mediaView = object : IMediaView {
        override fun getRoot(): View? {
            // super@ reaches the inherited getMediaView; calling the overridden one would return
            // this wrapper and recurse.
            return super@SmallIconDesView.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, displayInfo: DisplayInfo?, adInfo: AdMaterial?) {
            // Without an inherited media view, nothing is rendered.
            super@SmallIconDesView.getMediaView()?.showAsStyle(style, displayInfo, adInfo)
        }

        override fun getLabelView(): ImageView {
            // Found by id on every call rather than cached.
            return this@SmallIconDesView.findViewById<NiceImageView>(R.id.label_s1)
        }
    }

    override fun getLayoutId(): Int = R.layout.adv_material_view_small_icon_des

    override fun getCloseView(): View {
        return findViewById<ImageView>(R.id.adv_small_icon_des_close)
    }

    override fun getMediaView(): IMediaView {
        return mediaView
    }
}
