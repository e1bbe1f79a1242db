package com.melrivik.baselibrary.utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes a click on only when at least [interval] ms have gone by since the
 * last one it passed on.
 */
abstract class DebouncedClickListener(private val interval: Long = 500L) : View.OnClickListener {
    private var lastClickTime = 0L

    final override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View)
}
