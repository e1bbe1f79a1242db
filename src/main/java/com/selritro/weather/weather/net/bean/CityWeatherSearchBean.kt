package com.selritro.weather.weather.net.bean

class CityWeatherSearchBean {


    /**
     * regioncode : 310104
     * wtid : 8
     * tcmax : 27
     * wt : 阵雨
     * tcmin : 22
     */

    var regioncode: String = ""

    var wtid: String = ""
    /**
     * tcmax and tcmin are integers, so an unset value reads as 0.
     */
    var tcmax = 0
    var wt: String = ""
    var tcmin = 0
}
