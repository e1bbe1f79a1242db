package com.selritro.weather.weather.common

import android.app.Activity

/** Whether a splash screen is up (ads and popups wait for it) and whether this is the first launch. */
object LaunchStatusHolder {
    private var launching = false
    private var firstLaunch = false

    val instance: LaunchStatusHolder
        get() = this

    fun isLaunching(): Boolean = launching

    fun setSplashActive(active: Boolean) {
        launching = active
    }

    fun setFirstLaunch(first: Boolean) {
        firstLaunch = first
    }

    fun finishSplash(activity: Activity) {
        setSplashActive(false)
        activity.finish()
    }
}
