package com.selritro.weather.weather.net.bean

/** One pollutant row of the air page. */
class Air {
    var name: String = ""
    var content: String = ""
    var num: String = ""
    var air_color: String = ""
    var desc: String = ""
}
