/*
 * Posts runnables to the main looper after a delay through one shared handler.
 */
package com.melrivik.baselibrary.utils

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object HandlerUtils {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        // A zero delay still queues behind pending messages.
        handler.postDelayed(runnable, delayMillis)
    }
}
