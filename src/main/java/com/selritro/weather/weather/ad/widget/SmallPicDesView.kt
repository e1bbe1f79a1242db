/*
 * Ad view for the small picture-with-description layout whose IMediaView wrapper draws on several
 * sources. The root comes from the MediaView inside this layout, rendering goes through the
 * inherited media view, and the label is this layout's image.
 */
package com.selritro.weather.weather.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.selritro.weather.R
import com.selritro.weather.weather.widget.circleimage.NiceImageView
import com.fenvenex.shadow.mediation.display.DisplayInfo
import com.fenvenex.shadow.mediation.display.MediaView
import com.fenvenex.shadow.mediation.display.api.IMediaView
import com.fenvenex.shadow.mediation.source.AdMaterial

class SmallPicDesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {

    // Root comes from this layout's media view, rendering from the base media view
    private val mediaView = object : IMediaView {
        override fun getRoot(): View? {
            // If adv_media_view is absent, findViewById gives null and the root is null.
            return (this@SmallPicDesView.findViewById<MediaView>(R.id.adv_media_view) as IMediaView?)?.root
        }

        override fun showAsStyle(style: Int, displayInfo: DisplayInfo?, adInfo: AdMaterial?) {
            // super@ is needed so the call reaches the inherited media view rather than this
            // wrapper.
            super@SmallPicDesView.getMediaView()?.showAsStyle(style, displayInfo, adInfo)
        }

        override fun getLabelView(): ImageView {
            return this@SmallPicDesView.findViewById<NiceImageView>(R.id.adv_label_s4)
        }
    }

    override fun getLayoutId(): Int = R.layout.adv_material_view_small_pic_des

    override fun getCloseView(): View {
        // The view with id adv_small_pic_des serves as the close control that setAdInfo wires up.
        return findViewById<ImageView>(R.id.adv_small_pic_des)
    }

    override fun getMediaView() :IMediaView {
        return mediaView
    }
}
