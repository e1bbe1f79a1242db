package com.selritro.weather.weather.ad.ks

import android.app.Application

/** Starts the Kuaishou network; its SDK is not in this build, so the settings are kept. */
object KSAdSDKInitHelper {
    var appId: String? = null
        private set

    fun initSDK(app: Application?, appName: String, appId: String) {
        this.appId = appId
    }
}
