/*
 * Turns an Amap reverse-geocode result into a region code on the WeatherBean, trying the district
 * table before the city table, and then requests weather.
 */
package com.privovan.shunxin.weather.model

import com.amap.api.services.geocoder.RegeocodeResult
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.model.AppViewModel
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * 高德反地理编码的行政区划匹配。
 */
internal suspend fun AppViewModel.resolveAmapRegion(
    weather: WeatherBean,
    locIndex: Int,
    requestCallback: (Boolean) -> Unit,
    result: RegeocodeResult?
) {
    val dao = AppDatabase.cityDao()
    // Province falls back to an empty string, but a null district reaches the query as the text
    // "null".
    val district = dao.queryDistrict(result?.regeocodeAddress?.province ?: "", result?.regeocodeAddress?.district.toString())
    if (!district.isNullOrEmpty()) {
        weather.regioncode = district[0].code.toString()
        requestMapWeather(weather, locIndex, requestCallback)
    } else {
        // 区县未匹配时按城市匹配
        val city = dao.queryCity(result?.regeocodeAddress?.province ?: "", result?.regeocodeAddress?.city.toString())
        if (!city.isNullOrEmpty()) {
            weather.regioncode = city[0].code.toString()
        }
        // Runs even when neither lookup matched, which leaves regioncode unchanged.
        requestMapWeather(weather, locIndex, requestCallback)
    }
}
