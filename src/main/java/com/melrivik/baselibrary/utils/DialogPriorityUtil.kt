package com.melrivik.baselibrary.utils

import com.selritro.weather.weather.ext.appViewModel

/** Whether a dialog may open now: not while one of the app's popups is showing (AppViewModel's queue). */
object DialogPriorityUtil {
    fun canShow(): Boolean = !appViewModel().isPopupShowing()
}
