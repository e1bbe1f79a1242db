package com.selritro.weather.weather.utils

import com.selritro.weather.weather.common.WeatherRepository

/**
 * The older air pages' pictures and colours of an AQI level (its name, 优 ... 严重, or its number
 * 1..6), from the app's level tables in WeatherRepository.
 */
object AirIconUtils {
    /** The title bar's background of a level. */
    fun getTitleBgRes(level: String): Int = WeatherRepository.getLevelBg(level)

    /** The gauge area's background of a level. */
    fun getAirBgRes(level: String): Int = WeatherRepository.getAirBg(level)

    /** The face picture of a level. */
    fun getFaceIconRes(level: String): Int = WeatherRepository.getFaceIcon(level)

    /** The colour of a level, "#RRGGBB". */
    fun getLevelColor(level: String): String = WeatherRepository.getAqiColor(level)

    /** The marker on a pollutant's level scale. */
    fun getLevelIcon(level: String): Int = WeatherRepository.getFaceIcon(level)
}
