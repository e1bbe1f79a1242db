package com.selritro.weather.weather.common

import app.common.platform.device.util.WeatherDataStore
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.R
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * The saved cities' weather, in the order the weather tab pages through them; loaded from the
 * cache on first use and saved on every change.
 */
object WeatherRepository : WeatherDataStore() {
    /** AQI colours by level 1..6, as the national AQI scale draws them. */
    private val aqiColors = listOf("#00E400", "#FFFF00", "#FF7E00", "#FF0000", "#99004C", "#7E0023")

    /** AQI icons by level 1..6. */
    private val aqiIcons = intArrayOf(
        R.mipmap.icon_aqi_1, R.mipmap.icon_aqi_2, R.mipmap.icon_aqi_3,
        R.mipmap.icon_aqi_4, R.mipmap.icon_aqi_5, R.mipmap.icon_aqi_6
    )

    /** AQI level names by level 1..6. */
    private val aqiTexts = listOf("优", "良", "轻度", "中度", "重度", "严重")

    /** Temperature and condition code of the page bound last, for views outside the page. */
    var currentTc: String = ""
    var currentWtid: String = ""

    init {
        loadWeatherList()
    }

    fun cities(): List<WeatherBean> = getWeatherList()

    /** The saved city at [index] (the weather tab's page of that number). */
    fun getCityAt(index: Int): WeatherBean = cities()[index]

    fun getCities(): List<WeatherBean> = getWeatherList()

    fun getSavedCities(): List<WeatherBean> = getWeatherList()

    fun savedCities(): List<WeatherBean> = getWeatherList()

    fun getCityList(): List<WeatherBean> = getWeatherList()

    /** Adds a city after the saved ones and saves the list. */
    fun appendCity(data: WeatherBean) = addWeather(data, getWeatherList().size)

    fun addCity(data: WeatherBean) = appendCity(data)

    fun insertCity(data: WeatherBean, position: Int, isLocation: Boolean) = addWeather(data, position, isLocation)

    fun weatherList(): List<WeatherBean> = getWeatherList()

    fun getCachedCities(): List<WeatherBean> = getWeatherList()

    fun cityList(): List<WeatherBean> = getWeatherList()

    fun removeCity(position: Int) = removeWeather(position)

    fun getCacheWeatherList(): List<WeatherBean> = loadWeatherList()

    fun getWeather(position: Int): WeatherBean = getWeatherAt(position)

    fun weatherAt(position: Int): WeatherBean = getWeatherAt(position)

    /** The AQI level 1..6 of an AQI value on the national scale (0-50, 51-100, ... over 300). */
    private fun aqiLevel(aqi: Int): Int = when {
        aqi <= 50 -> 1
        aqi <= 100 -> 2
        aqi <= 150 -> 3
        aqi <= 200 -> 4
        aqi <= 300 -> 5
        else -> 6
    }

    /** The level name of an AQI value, e.g. 75 gives "良". */
    fun aqiText(aqi: Int): String = aqiTexts[aqiLevel(aqi) - 1]

    /** The level icon of an AQI value. */
    fun aqiIcon(aqi: Int): Int = aqiIcons[aqiLevel(aqi) - 1]

    fun saveWeather(data: WeatherBean, position: Int, isLocation: Boolean) = addWeather(data, position, isLocation)

    fun isNight(sunrise: String, sunset: String): Boolean = isNightTime(sunrise, sunset)

    /** Night at the current city, as the last updateNightMode set it. */
    fun isNight(): Boolean = night

    /** The cities the home-screen widget can show: the saved ones. */
    fun widgetList(): List<WeatherBean> = getWeatherList()

    /** The AQI level's colour (level 1..6), first of the list; an unknown level gets level 1's. */
    fun getAqiColors(level: String): List<String> =
        listOf(aqiColors[((level.toIntOrNull() ?: 1) - 1).coerceIn(0, aqiColors.size - 1)])

    /** Index 0..5 of an AQI level given as its number (1..6) or its name ("优", "轻度污染"...); unknown is 0. */
    private fun levelIndex(level: String?): Int =
        ((level?.toIntOrNull() ?: (aqiTexts.indexOfFirst { level?.startsWith(it) == true } + 1)) - 1).coerceIn(0, 5)

    /** Backgrounds by AQI level 1..6. */
    private val aqiBgs = intArrayOf(
        R.drawable.public_shape_corner_10dp_air_you, R.drawable.public_shape_corner_10dp_air_liang,
        R.drawable.public_shape_corner_10dp_air_qingdu, R.drawable.public_shape_corner_10dp_air_medium,
        R.drawable.public_shape_corner_10dp_air_sever, R.drawable.public_shape_corner_10dp_air_yanzhong
    )

    fun getAqiColor(level: String?): String = aqiColors[levelIndex(level)]

    fun getAqiLevelName(level: String?): String = aqiTexts[levelIndex(level)]

    fun getAirBg(level: String?): Int = aqiBgs[levelIndex(level)]

    fun getLevelBg(level: String?): Int = aqiBgs[levelIndex(level)]

    fun getFaceIcon(level: String?): Int = aqiIcons[levelIndex(level)]

    fun getStatusBarColor(level: String?): String = aqiColors[levelIndex(level)]

    /** The name of the forecast icon for a weather code, as "type/name" parts the widget builds on. */
    fun getWeatherIcon(code: String, isNight: Boolean): String = entryName(getForecastIcon(code, isNight))

    fun getWeatherStatusIcon(code: String, isNight: Boolean): String = entryName(getSmallIcon(code, isNight))

    /** The name of the AQI level's icon (level 1..6); an unknown level gets level 1's. */
    fun getAqiIcon(level: String): String =
        entryName(aqiIcons[((level.toIntOrNull() ?: 1) - 1).coerceIn(0, aqiIcons.size - 1)])

    /** The icon of a day's detail by its name (as the live conditions draw them); 0 for one without an icon. */
    fun getDescIcon(name: String?): Int = when (name) {
        "体感温度" -> R.mipmap.temperature
        "紫外线" -> R.mipmap.rays
        "湿度" -> R.mipmap.dampness
        "气压" -> R.mipmap.pressure
        "风向风力" -> R.mipmap.windpower
        "能见度" -> R.mipmap.visibility
        else -> 0
    }

    private fun entryName(resId: Int): String =
        AppContextHolder.getContext().resources.getResourceEntryName(resId)
}
