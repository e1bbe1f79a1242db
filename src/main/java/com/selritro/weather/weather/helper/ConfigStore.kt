package com.selritro.weather.weather.helper

import com.selritro.weather.weather.ext.appViewModel

/** The server's control/config: refreshed whenever the main screen shows, at most once per polling interval. */
object ConfigStore {
    fun refresh() {
        appViewModel().requestControl()
    }
}
