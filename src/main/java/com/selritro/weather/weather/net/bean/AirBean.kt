package com.selritro.weather.weather.net.bean

/** Air quality of a city: the index now, each pollutant, and the hourly and daily forecasts. */
class AirBean {
    var aqi: String = ""
    var aqiLevel: String = ""
    var aqiDesc: String? = null
    /** Publish time, "yyyy-MM-dd HH:mm:ss". */
    var time: String = ""

    var pm25: String = ""
    var pm25Level: String = ""
    var pm25Desc: String = ""
    var pm10: String = ""
    var pm10Level: String = ""
    var pm10Desc: String = ""
    var so2: String = ""
    var so2Level: String = ""
    var so2Desc: String = ""
    var no2: String = ""
    var no2Level: String = ""
    var no2Desc: String = ""
    var co: String = ""
    var coLevel: String = ""
    var coDesc: String = ""
    var o3: String = ""
    var o3Level: String = ""
    var o3Desc: String = ""

    /** Hourly forecast. */
    var aqh: List<AqdBean>? = null
    /** Daily forecast. */
    var aqd: List<AqdBean>? = null

    /** One forecast point: time ("yyyy-MM-dd" for days, "HH:mm" for hours), index and level. */
    class AqdBean {
        var time: String = ""
        var aqi: String = ""
        var aqiLevel: String = ""
    }
}
