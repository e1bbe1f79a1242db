package com.selritro.weather.weather.helper.record

import com.selritro.weather.weather.ext.logEventValue

/** Records which city's weather was loaded, for analytics. */
object CityRecordHelper {
    fun record(regionCode: String) {
        logEventValue("city_weather", regionCode)
    }
}
