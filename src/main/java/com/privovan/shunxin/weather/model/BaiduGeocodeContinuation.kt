/*
 * Turns a Baidu reverse-geocode result into a region code on the WeatherBean, matching the
 * district first and the city second, and then requests weather.
 */
package com.privovan.shunxin.weather.model

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.model.AppViewModel
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * 百度地图反向地理编码的行政区划匹配。
 */
internal suspend fun AppViewModel.resolveBaiduRegion(
    weather: WeatherBean,
    locIndex: Int,
    requestCallback: (Boolean) -> Unit,
    result: ReverseGeoCodeResult?
) {
    val dao = AppDatabase.cityDao()
    // A null province becomes an empty string, but a null district is passed as the text "null".
    val district = dao.queryDistrict(result?.addressDetail?.province ?: "", result?.addressDetail?.district.toString())
    if (!district.isNullOrEmpty()) {
        weather.regioncode = district[0].code.toString()
        requestMapWeather(weather, locIndex, requestCallback)
    } else {
        // 区县未匹配时按城市匹配
        val city = dao.queryCity(result?.addressDetail?.province ?: "", result?.addressDetail?.city.toString())
        if (!city.isNullOrEmpty()) {
            weather.regioncode = city[0].code.toString()
        }
        // Weather is requested on this path even when the city lookup also found nothing.
        requestMapWeather(weather, locIndex, requestCallback)
    }
}
