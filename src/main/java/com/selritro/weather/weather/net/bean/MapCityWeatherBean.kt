package com.selritro.weather.weather.net.bean

/** Weather of the city at a map point. */
class MapCityWeatherBean {
    var tcmax: Int = 0
    var tcmin: Int = 0
    var tc: String = ""
    var wt: String = ""
    var wtid: String = ""
    var aqi: String = ""
    var aqiLevel: String = ""
    var wdir: String = ""
    var ws: String = ""
    var rh: String = ""
}
