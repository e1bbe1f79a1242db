/*
 * Picture variant of the calendar small left-image ad view. It does the same label corner rounding
 * at construction and uses the same IMediaView wrapper, which delegates root and rendering to the
 * inherited media view, but with a different layout and close id.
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

class SmallLeftImgMaterialViewToCalendarPIC @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExtAdMaterialView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.adv_small_left_img_material_view_main_calendar_pic

    /**
     * The label lookup here expects the layout to be inflated already when this init block runs.
     */
    init {
        val view: NiceImageView = findViewById<NiceImageView>(R.id.adv_label_s4)
        findViewById<NiceImageView>(R.id.adv_label_s4).apply {
            // this.context belongs to the label view receiving apply; the radius is 20 dp
            // converted to pixels.
            view.setCornerBottomRightRadius(dip2px(this.context, 20f))
        }
    }

    // Uses the base media view, only the label comes from this layout
    private val mediaView = object : IMediaView {
        override fun getRoot(): View? {
            // Using super@ skips this class's getMediaView, which would hand back this same
            // wrapper.
            return super@SmallLeftImgMaterialViewToCalendarPIC.getMediaView()?.root
        }

        override fun showAsStyle(style: Int, displayInfo: DisplayInfo?, adInfo: AdMaterial?) {
            super@SmallLeftImgMaterialViewToCalendarPIC.getMediaView()?.showAsStyle(style, displayInfo, adInfo)
        }

        override fun getLabelView(): ImageView {
            return this@SmallLeftImgMaterialViewToCalendarPIC.findViewById<NiceImageView>(R.id.adv_label_s4)
        }
    }

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Truncating after adding 0.5 rounds half up for positive values: at density 1.5, 20 dp
        // becomes 30.5 and then 30.
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun getCloseView(): View {
        return findViewById<ImageView>(R.id.adv_mian_calendar_pic_close)
    }

    override fun getMediaView(): IMediaView {
        return mediaView
    }
}
