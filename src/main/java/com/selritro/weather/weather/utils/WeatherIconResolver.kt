package com.selritro.weather.weather.utils

import com.selritro.weather.weather.common.WeatherRepository

/** The small condition icon of a weather code, by day or night (the program's icon table). */
object WeatherIconResolver {
    @JvmStatic
    fun getWeatherIcon(code: Int, isNight: Boolean): Int = WeatherRepository.getSmallIcon(code.toString(), isNight)
}
