package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet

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

    fun setHeightChangedListener(listener: (Int) -> Unit) {
        heightChangedListener = listener
    }

    fun refresh() = load()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) heightChangedListener?.invoke(h)
    }
}
