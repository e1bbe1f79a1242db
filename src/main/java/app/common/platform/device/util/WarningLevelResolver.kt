package app.common.platform.device.util

import com.selritro.weather.R
import com.selritro.weather.weather.common.WeatherRepository

/**
 * Looks of weather warnings by their level, as the server names it: a colour word
 * (蓝色, 黄色, 橙色, 红色).
 */
object WarningLevelResolver {

    /** The city a map page opens on before it is given one: no name, code or point. */
    fun defaultCity(): com.selritro.weather.weather.net.bean.cityBean = com.selritro.weather.weather.net.bean.cityBean()

    /** The rounded background of a warning's level; an unknown or empty level gets the blue one. */
    fun resolve(level: String?): Int {
        val lv = level.orEmpty()
        return when {
            lv.contains("红") -> R.drawable.bg_warn_level_red
            lv.contains("橙") -> R.drawable.bg_warn_level_orange
            lv.contains("黄") -> R.drawable.bg_warn_level_yellow
            else -> R.drawable.bg_warn_level_blue
        }
    }

    /** A weather code's small daytime icon. */
    fun getWeatherIcon(wtid: String?): Int = WeatherRepository.getSmallIcon(wtid.orEmpty(), false)

    /** The saved cities, as the city list edits them. */
    val cityStore: WeatherRepository
        get() = WeatherRepository

    /** The saved cities, as the city search adds to them. */
    val store: WeatherRepository
        get() = WeatherRepository

    /** The city whose weather is shown now (else the first saved city), with its name and code. */
    fun getCurrentCity(): com.selritro.weather.weather.net.bean.cityBean = defaultCity().apply {
        val weather = com.selritro.weather.weather.ext.appViewModel().currentWeatherLiveData.value?.weather
            ?: WeatherRepository.getWeatherList().firstOrNull()
        regionName = weather?.regionname.orEmpty()
        regionCode = weather?.regioncode.orEmpty()
    }

    /** The AQI level's icon for an AQI value. */
    fun getAqiBackground(aqi: Int): Int = WeatherRepository.aqiIcon(aqi)
}
