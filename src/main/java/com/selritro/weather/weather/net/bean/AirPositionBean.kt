/*
 * Mutable record of one located air-quality reading, with coordinates and a distance.
 */
package com.selritro.weather.weather.net.bean

class AirPositionBean {

    var aqi: String = ""
    var aqiLevel: String = ""
    var name: String = ""
    var lat: Double = 0.0
    var lng: Double = 0.0
    var distance: Double = 0.0
}
