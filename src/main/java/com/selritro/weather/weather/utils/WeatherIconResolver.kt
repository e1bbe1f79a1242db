package com.selritro.weather.weather.utils

import com.selritro.weather.weather.common.WeatherRepository

/** The icon of a weather code, by day or night: the program's small icons, or its forecast icons for the older pages' days. */
object WeatherIconResolver {
    @JvmStatic
    fun getWeatherIcon(code: Int, isNight: Boolean): Int = WeatherRepository.getSmallIcon(code.toString(), isNight)

    fun getIconRes(code: Int, isNight: Boolean): Int = WeatherRepository.getForecastIcon(code.toString(), isNight)
}
