package com.selritro.weather.weather.utils

import android.view.View

/** Small guards of the older weather pages. */
object CollectionUtils {
    /** Runs [block]; a failure in it is logged and dropped. */
    @JvmStatic
    fun execute(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun safeRun(block: () -> Unit) = execute(block)

    @JvmStatic
    fun <T> orEmpty(list: List<T>?): List<T> = list ?: emptyList()

    /** [value] with [digits] decimals, rounded half up. */
    fun formatDecimal(value: Double, digits: Int): String =
        java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.HALF_UP).toPlainString()

    /** Shows [view], or takes it out of the layout. */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
