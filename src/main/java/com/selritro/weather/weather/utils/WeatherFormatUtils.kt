package com.selritro.weather.weather.utils

import com.selritro.weather.weather.common.WeatherRepository

/** Pictures and names of the older weather pages, from the program's weather tables (WeatherRepository). */
object WeatherFormatUtils {
    /** The cloud layers a weather's background animates; see [getLottieBean]. */
    class LottieBean(
        val hasLottie: Boolean,
        val hasTwoLottie: Boolean,
        val qianjinLottieId: String,
        val houjinLottieId: String
    )

    /** The big icon of a weather code. */
    @JvmStatic
    fun getBigWeatherIcon(code: Int, isNight: Boolean): Int = WeatherRepository.getForecastIcon(code.toString(), isNight)

    /** The level name of an AQI value, e.g. 75 gives "良". */
    @JvmStatic
    fun getAqiName(aqi: Int): String = WeatherRepository.aqiText(aqi)

    /** The level icon of an AQI value. */
    @JvmStatic
    fun getAqiIcon(aqi: Int): Int = WeatherRepository.aqiIcon(aqi)

    /** The level background of an AQI value. */
    @JvmStatic
    fun aqiBackgroundRes(aqi: Int): Int = WeatherRepository.getAirBg(WeatherRepository.aqiText(aqi))

    /** The page background of a weather code, by day or night. */
    @JvmStatic
    fun getBackgroundRes(code: String, isNight: Boolean): Int = WeatherRepository.getForecastBackground(code, isNight)

    /** The foreground picture over the background: none ships with this build (0 clears the view). */
    @JvmStatic
    fun getForegroundRes(code: String, isNight: Boolean): Int = 0

    /** The cloud animations of a weather code: no weather animation files ship with this build. */
    @JvmStatic
    fun getLottieBean(code: String, isNight: Boolean): LottieBean? = null

    /** The rain animation of a weather code: none ships with this build (empty: no rain layer). */
    @JvmStatic
    fun getRainLottieId(code: String): String = ""
}
