package base.weather.core.common.utils

import com.selritro.weather.weather.common.WeatherRepository

/** The listen page's pictures for a weather: its background animation (assets/speak) and icons. */
object WeatherAnimUtilBean {
    fun getDefaultAnimation(): String = "speak/listen_default.json"

    /** Clear (0) and cloudy (1, 2) weather have their own animation; any other weather code the wet one. */
    fun getWeatherAnimation(wtid: String): String = when (wtid) {
        "0" -> "speak/listen_sunny.json"
        "1", "2" -> "speak/listen_cloudy.json"
        else -> "speak/listen_wet.json"
    }

    fun getWeatherIconRes(wtid: String): Int = WeatherRepository.getSmallIcon(wtid, false)

    fun getAqiIconRes(aqiLevel: String): Int = WeatherRepository.getFaceIcon(aqiLevel)
}
