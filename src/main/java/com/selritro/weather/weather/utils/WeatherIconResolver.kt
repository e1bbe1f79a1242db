package com.selritro.weather.weather.utils

import com.selritro.weather.weather.common.WeatherRepository

/** The icon of a weather code (the older pages' days), from the app's forecast icons. */
object WeatherIconResolver {
    fun getIconRes(code: Int, isNight: Boolean): Int = WeatherRepository.getForecastIcon(code.toString(), isNight)
}
