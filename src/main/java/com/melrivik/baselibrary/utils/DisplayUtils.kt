package com.melrivik.baselibrary.utils

import com.app.thirdlibrary.utils.DensityUtil

/** Dimensions for views drawn in code. */
object DisplayUtils {
    fun dip2px(dp: Int): Int = DensityUtil.dpToPx(dp.toFloat())
}
