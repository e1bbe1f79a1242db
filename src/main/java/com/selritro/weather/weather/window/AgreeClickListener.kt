/*
 * Handles a debounced tap on the storage window's agree button. It logs one of two events, chosen
 * by the window's mainActivity flag, stores the agreed flag in ObjectCache, and then runs the
 * window's sure callback. It does not dismiss the window itself.
 */
package com.selritro.weather.weather.window

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.trackEvent

/**
 * 点击监听器
 */
class AgreeClickListener(
    private val interval: Long,
    debounceInterval: Long,
    private val window: StorageWindow
) : DebouncedClickListener(debounceInterval) {
    override fun onSingleClick(v: View) {
        if (window.mainActivity) {
            trackEvent("appMemoryPermission_agree")
        } else {
            trackEvent("memoryPermission_agree")
        }
        ObjectCache.cache.put(CacheKeys.getAgreedKey(), true)
        StorageWindow.getSureCallback(window)?.invoke()
    }
}
