package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet

import com.privovan.shunxin.weather.widget.TouchScrollView

/**
 * The floating ad at the page's edge. It loads once attached; while the page scrolls or its end
 * sticks at the top it slides mostly out of the way, half transparent, and comes back at rest.
 */
class AdvFloatMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdvSlotLayout(context, attrs, defStyleAttr) {

    override val loadsWhenAttached = true

    /** A TouchScrollView state: STATE_IDLE (normalState) shows it, any other tucks it away. */
    fun updateState(state: Int) {
        val away = state != TouchScrollView.STATE_IDLE
        animate().cancel()
        animate()
            .translationX(if (away) width * 0.6f else 0f)
            .alpha(if (away) 0.5f else 1f)
            .setDuration(200)
            .start()
    }
}
