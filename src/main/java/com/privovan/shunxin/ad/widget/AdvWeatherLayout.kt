package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet

/**
 * An ad slot between the weather page's sections. The page arms it with setCanLoadable(true) on
 * each refresh and calls showAd when its section scrolls into view: one load per arming.
 */
class AdvWeatherLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdvSlotLayout(context, attrs, defStyleAttr) {

    private var canLoadable = false

    fun setCanLoadable(canLoadable: Boolean) {
        this.canLoadable = canLoadable
    }

    fun showAd(position: String) {
        if (!canLoadable) return
        canLoadable = false
        load(position)
    }
}
