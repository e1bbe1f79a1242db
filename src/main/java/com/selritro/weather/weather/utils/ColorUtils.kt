package com.selritro.weather.weather.utils

import androidx.core.graphics.ColorUtils as AndroidColorUtils

/** Colour blends of the weather home's title as it scrolls. */
object ColorUtils {
    /** The colour [fraction] of the way from [from] to [to] (0 gives [from], 1 gives [to]). */
    @JvmStatic
    fun blendColor(fraction: Float, from: Int, to: Int): Int = AndroidColorUtils.blendARGB(from, to, fraction.coerceIn(0f, 1f))
}
