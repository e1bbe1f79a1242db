package com.selritro.weather.weather.net.bean

/** The weather shown now and its index in the saved city list. */
class CurrentWeatherBean {
    var weather: WeatherBean? = null
    var position: Int = 0
}
