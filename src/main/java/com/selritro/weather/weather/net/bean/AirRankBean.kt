/*
 * Holds a timestamp string and a nullable list of ranked entries, each carrying rank, AQI, level,
 * city, province and area codes as strings.
 */
package com.selritro.weather.weather.net.bean

class AirRankBean {
    var time: String = ""
    var rankings: List<RankingsBean>? = null

    class RankingsBean {
        /**
         * ranking : 1
         * aqi : 44
         * city : 海口市
         * aqiLevel : 优
         * province : 海南省
         * areaCodes : 460100
         */
        var ranking = 0
        var aqi: String = ""
        var city: String = ""
        var aqiLevel: String = ""
        var province: String = ""
        var areaCodes: String = ""
    }
}
