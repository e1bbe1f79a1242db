package com.selritro.weather.weather.net.bean

/**
 * What the home screen widget shows. The weather fields come from the widget reply or from the
 * home weather; the picture and colour fields and the times are filled in by the app.
 */
class WidgetBean {
    var regioncode: String = ""
    var regionname: String = ""
    var location: Location? = null

    var tc: String = ""
    var tcr: String = ""
    var wt: String = ""
    var wtid: String = ""
    var aqi: String = ""
    var aqiLevel: String = ""
    /** Publish time, "yyyy-MM-dd HH:mm:ss". */
    var fct: String = ""
    var sunr: String = ""
    var suns: String = ""

    /** Resource names, "package:type/name". */
    var aqiPic: String = ""
    var wtStatusPic: String = ""
    var wtPic: String = ""
    var aqiColor: String = ""

    /** Refresh interval in ms sent by the server; 0 keeps the app's default. */
    var reqTimestamp: Long = 0L
    /** When the widget data was last stored, in ms. */
    var refreshTime: Long = 0L

    /** One day of the widget's forecast; no field of it is read yet. */
    class DaysBean
}
