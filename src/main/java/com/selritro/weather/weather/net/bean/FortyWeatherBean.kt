package com.selritro.weather.weather.net.bean

/** The 40-day outlook: its rain and temperature summary lines and the table of its days. */
class FortyWeatherBean(
    var rssDesc: String = "",
    var tcDesc: String = "",
    var days: List<WeatherBean.WtablesNewBean>? = null,
)
