package com.selritro.weather.commonsdk.bean

/** A hot city of the control config (its region code and name); isSelect when it is saved already. */
class WeatherHotCity(var code: Int, var name: String) {
    var isSelect = false
}
