package com.privovan.shunxin.weather.net.bean

/**
 * A row of the city search page: a city of the city table (code and names), or a place from a map
 * search (names, address and point; type 1 AMap, 3 Baidu; styleType 1 marks a place that can be
 * added).
 */
class SearchResultBean {
    var code: String? = null
    var name_search_cn: String? = null
    var district_search_cn: String? = null
    var name_cn: String? = null
    var district_cn: String? = null
    var prov_cn: String? = null
    var address: String? = null
    var lat: Double = 0.0
    var lon: Double = 0.0
    var type: Int = 0
    var styleType: Int = 0
}
