package com.selritro.weather.weather.utils

import com.selritro.weather.weather.ext.reportEvent

/** Reports of the weather home's pages being shown or left (through the app's event reports). */
object CityEditStatistics {
    /** The page [name] was shown ([shown]) or left. */
    @JvmStatic
    fun saveStatistics(name: String, shown: Boolean) = reportEvent(name + if (shown) "_show" else "_hide")

    /** The weather home became visible or hidden. */
    @JvmStatic
    fun setPageVisible(page: Any, visible: Boolean) = saveStatistics("weather_home", visible)
}
