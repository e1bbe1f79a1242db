package com.selritro.weather.weather.net.bean

/** Weather of the city at a map point. */
class MapCityWeatherBean {
    var tcmax: Int = 0
    var tcmin: Int = 0
}
