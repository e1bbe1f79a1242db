package com.selritro.weather.information.widget

import android.content.Context
import com.app.thirdlibrary.utils.DensityUtil

object DensityUtils {
    /** [dpValue] dp in pixels on this device, rounded. */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int = DensityUtil.dpToPx(context, dpValue)
}
