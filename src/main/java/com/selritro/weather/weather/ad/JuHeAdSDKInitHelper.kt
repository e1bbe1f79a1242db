package com.selritro.weather.weather.ad

import android.app.Application

/** Starts the JuHe network; its SDK is not in this build, so the app name is kept. */
object JuHeAdSDKInitHelper {
    var appName: String? = null
        private set

    fun initSDK(app: Application?, appName: String) {
        this.appName = appName
    }
}
