package com.selritro.weather.weather.ad.csj

import android.app.Application

/**
 * Starts the CSJ (Pangle) network with the app's id and name. The network's SDK is not in this
 * build, so only the settings it would be started with are kept.
 */
object CSJAdManagerHolder {
    var appId: String? = null
        private set
    var appName: String? = null
        private set

    fun init(app: Application?, appId: String, appName: String) {
        this.appId = appId
        this.appName = appName
    }
}
