package com.selritro.weather.weather.net.bean

/** Rain forecast for a point: a text summary and the rain values over time. */
class WeatherRainBean {
    var desc: String? = null
    var rss: List<Float>? = null
}
