package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.widget.BannerIconDesView
import com.selritro.weather.weather.ad.widget.BannerPicDesView

/**
 * The small icon ad beside the current weather. The page is told its height whenever it changes
 * (0 while hidden), to make room for it.
 */
class AdvWeatherIconLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdvSlotLayout(context, attrs, defStyleAttr) {

    private var heightChangedListener: ((Int) -> Unit)? = null

    /** The ad's icon, or its picture when it has no icon (AdUtils.showBannerIcon shows one of the two). */
    private val iconView by lazy { BannerIconDesView(context).also { addView(it) } }
    private val picView by lazy { BannerPicDesView(context).also { addView(it) } }

    fun setHeightChangedListener(listener: (Int) -> Unit) {
        heightChangedListener = listener
    }

    /** Asks for the icon ad of the weather title's slot; shown when one comes, hidden otherwise. */
    fun refresh() {
        val activity = findActivity() ?: return
        try {
            AdUtils.showBannerIcon(SLOT, activity, iconView, picView) { loaded, _ ->
                visibility = if (loaded) VISIBLE else GONE
                heightChangedListener?.invoke(if (loaded) height else 0)
            }
        } catch (e: Exception) {
            // Ad switches not known yet (no server config): no ad.
            visibility = GONE
            heightChangedListener?.invoke(0)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) heightChangedListener?.invoke(h)
    }

    companion object {
        /** The slot of the ad beside the weather title (the older weather title's "bigfc1"). */
        const val SLOT = "bigfc1"
    }
}
