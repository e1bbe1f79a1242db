package com.selritro.weather.weather.ad

import android.app.Application

/** Starts the Baidu network; its SDK is not in this build, so the app id is kept. */
object BDAdSdkInitHelper {
    var appId: String? = null
        private set

    fun init(app: Application?, appId: String) {
        this.appId = appId
    }
}
