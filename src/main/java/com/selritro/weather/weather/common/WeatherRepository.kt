package com.selritro.weather.weather.common

import app.common.platform.device.util.WeatherDataStore
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * The saved cities' weather, in the order the weather tab pages through them; loaded from the
 * cache on first use and saved on every change.
 */
object WeatherRepository : WeatherDataStore() {
    /** AQI colours by level 1..6, as the national AQI scale draws them. */
    private val aqiColors = listOf("#00E400", "#FFFF00", "#FF7E00", "#FF0000", "#99004C", "#7E0023")

    init {
        loadWeatherList()
    }

    fun cities(): List<WeatherBean> = getWeatherList()

    fun weatherList(): List<WeatherBean> = getWeatherList()

    fun getCachedCities(): List<WeatherBean> = getWeatherList()

    fun getCacheWeatherList(): List<WeatherBean> = loadWeatherList()

    fun getWeather(position: Int): WeatherBean = getWeatherAt(position)

    fun saveWeather(data: WeatherBean, position: Int, isLocation: Boolean) = addWeather(data, position, isLocation)

    fun isNight(sunrise: String, sunset: String): Boolean = isNightTime(sunrise, sunset)

    /** Night at the current city, as the last updateNightMode set it. */
    fun isNight(): Boolean = night

    /** The cities the home-screen widget can show: the saved ones. */
    fun widgetList(): List<WeatherBean> = getWeatherList()

    /** The AQI level's colour (level 1..6), first of the list; an unknown level gets level 1's. */
    fun getAqiColors(level: String): List<String> =
        listOf(aqiColors[((level.toIntOrNull() ?: 1) - 1).coerceIn(0, aqiColors.size - 1)])

    /** The name of the forecast icon for a weather code, as "type/name" parts the widget builds on. */
    fun getWeatherIcon(code: String, isNight: Boolean): String = entryName(getForecastIcon(code, isNight))

    fun getWeatherStatusIcon(code: String, isNight: Boolean): String = entryName(getSmallIcon(code, isNight))

    fun getAqiIcon(level: String): String = "icon_aqi_" + ((level.toIntOrNull() ?: 1).coerceIn(1, aqiColors.size))

    private fun entryName(resId: Int): String =
        AppContextHolder.getContext().resources.getResourceEntryName(resId)
}
