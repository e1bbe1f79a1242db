package com.selritro.weather.weather.net.bean

/** The 40-day outlook's two summary lines: rain and temperature. */
class FortyWeatherBean(
    var rssDesc: String = "",
    var tcDesc: String = "",
)
