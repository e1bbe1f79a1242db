package com.melrivik.baselibrary.utils

import android.content.Context

/** Keeps the main screen's context for code that needs an activity rather than the application. */
object ContextHelper {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context
    }
}
