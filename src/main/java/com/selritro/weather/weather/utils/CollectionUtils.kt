package com.selritro.weather.weather.utils

import android.view.View

/** Small guards of the older pages. */
object CollectionUtils {
    /** Runs [block]; what it throws is dropped. */
    fun safeRun(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
        }
    }

    /** Shows [view], or takes it out of the layout. */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
