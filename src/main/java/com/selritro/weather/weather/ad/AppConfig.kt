package com.selritro.weather.weather.ad

/** Build configuration of the weather module: this build is a release build. */
class AppConfig private constructor() {
    val isDebug: Boolean = false

    /**
     * The setting weather.server (a system property, e.g. http://127.0.0.1:18765/) points every
     * server the app talks to at one address; unset, each keeps its own host.
     */
    val serverUrl: String? = System.getProperty("weather.server")?.takeIf { it.isNotEmpty() }

    companion object {
        val config = AppConfig()

        val isDebug: Boolean
            get() = config.isDebug
    }
}
