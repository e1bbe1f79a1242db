package com.selritro.weather.weather.net.bean

/** The city that weather pushes are for, with the day and night push times ("H:mm"). */
class PushCityBean {
    var code: String = ""
    var city: String = ""
    var isLocation: Boolean = false
    /** True when the user picked this city, rather than it following the first weather entry. */
    var isChoose: Boolean = false
    var dayTime: String = ""
    var nightTime: String = ""
}
