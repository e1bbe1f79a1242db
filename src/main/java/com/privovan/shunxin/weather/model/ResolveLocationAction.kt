/*
 * Runs the location step of a weather request as a callable object. When the WeatherBean has no
 * Location yet, it reverse-geocodes the bean's coordinates with Amap or Baidu and leaves the rest
 * to that provider's listener, which fills the Location and later requests weather. When a
 * Location already exists, it requests weather directly. The action passes itself to each
 * listener, so the listener can read its model, bean, index and callback.
 */
package com.privovan.shunxin.weather.model

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.selritro.weather.weather.model.AppViewModel
import com.selritro.weather.weather.net.bean.WeatherBean
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.ext.toSafeDouble

/**
 * 地图定位解析：反向地理编码并匹配行政区划后请求天气。
 */
internal class ResolveLocationAction(
    val model: AppViewModel,
    val weather: WeatherBean,
    val index: Int,
    val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (weather.location == null) {
            // Only the value "gd" selects Amap; any other source, including null, goes to Baidu.
            if (weather.fromMapSrc == "gd") {
                val geocodeSearch = GeocodeSearch(AppContextHolder.context)
                geocodeSearch.setOnGeocodeSearchListener(AmapRegeocodeListener(this))
                val point = LatLonPoint(weather.latitude.toDouble(), weather.longitude.toDouble())
                val query = RegeocodeQuery(point, 500F, GeocodeSearch.AMAP)
                geocodeSearch.getFromLocationAsyn(query)
            } else {
                val geoCoder = GeoCoder.newInstance()
                val listener: OnGetGeoCoderResultListener = BaiduReverseGeocodeListener(this)
                geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                        listener.onGetGeoCodeResult(result)
                    }

                    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                        listener.onGetReverseGeoCodeResult(result)
                        // The coder is released after its single reverse result, so each invoke
                        // cleans up the instance it created.
                        geoCoder.destroy()
                    }
                })
                val latLng = LatLng(weather.latitude.toSafeDouble(), weather.longitude.toSafeDouble())
                // A false return means the request was not started, so the coder is released here
                // instead of in the callback.
                if (!geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latLng).newVersion(1).radius(1000))) {
                    geoCoder.destroy()
                }
            }
        } else {
            model.requestMapWeather(weather, index, callback)
        }
    }
}
