package com.selritro.weather.commonres.bean

import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * One city's weather (older generation): the weather server's home reply (as WeatherBean's JSON)
 * and what the app adds to it: the city it was asked for and when it was fetched.
 */
class CityWeather {
    var regioncode: String? = null
    var regionname: String? = null
    var tc: String? = null
    var tcmax: Int = 0
    var tcmin: Int = 0
    var wt: String? = null
    var wtid: String? = null
    var aqi: String? = null
    var aqiLevel: String? = null
    var wdir: String? = null
    var ws: String? = null
    var rh: String? = null
    var pressure: String? = null

    /** The daily forecast, one entry a day. */
    var ybds: List<WeatherBean.YbdsBean> = emptyList()

    /** The next 24 hours, one entry an hour. */
    var ybhs: ArrayList<WeatherBean.YbhsBean> = ArrayList()

    /** Today and the days after it: date, temperature range and condition. */
    var wtablesNew: List<WeatherBean.WtablesNewBean>? = null
    var warns: List<WeatherBean.Warns>? = null
    var lifes: List<WeatherBean.LifesBean>? = null
    var cctv: WeatherBean.CctvBean? = null

    /** The cps entries the feed shows, by their cps key; the app sets it. */
    var cpsMap: Map<String, List<Cps>>? = null

    /** When the app fetched it (ms); the five-minute cache compares with it. */
    var requestDate: Long = 0
    var cityName: String? = null
    var locationDistrict: String? = null
    var cityLng: String? = null
    var cityLat: String? = null
    var defaultCity: Boolean = false
}
