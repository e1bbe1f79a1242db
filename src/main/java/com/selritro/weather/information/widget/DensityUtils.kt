package com.selritro.weather.information.widget

import android.content.Context

object DensityUtils {
    /** [dpValue] dp in pixels on this device, rounded. */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
