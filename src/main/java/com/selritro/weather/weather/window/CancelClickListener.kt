/*
 * Handles a debounced tap on the storage window's cancel button. It logs an event chosen by
 * mainActivity, runs the cancel callback if one was given, and only then dismisses the window.
 */
package com.selritro.weather.weather.window

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.ext.trackEvent

class CancelClickListener(
    private val interval: Long,
    debounceInterval: Long,
    private val window: StorageWindow
) : DebouncedClickListener(debounceInterval) {

    override fun onSingleClick(v: View) {
        if (window.mainActivity) {
            trackEvent("appMemoryPermission_cancel")
        } else {
            trackEvent("memoryPermission_cancel")
        }
        StorageWindow.getCancelCallback(window)?.invoke()
        window.dismiss()
    }
}
