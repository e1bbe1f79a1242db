package com.selritro.weather.weather.ad

/** Build configuration of the weather module: this build is a release build. */
class AppConfig private constructor() {
    val isDebug: Boolean = false

    companion object {
        val config = AppConfig()

        val isDebug: Boolean
            get() = config.isDebug
    }
}
