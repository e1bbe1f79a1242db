package com.melrivik.baselibrary.utils

import android.os.SystemClock

object ClickUtils {
    private const val FAST_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    /** True when called again within 500 ms after the last call that returned false. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now >= lastClickTime && now - lastClickTime < FAST_CLICK_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
