/*
 * Receives the Baidu reverse-geocode answer for a ResolveLocationAction. It stores the address
 * parts and the bean's own latitude and longitude in a new Location on the shared WeatherBean,
 * then launches resolveBaiduRegion to pick a region code and request weather.
 */
package com.privovan.shunxin.weather.model

import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.selritro.weather.weather.net.bean.Location
import kotlinx.coroutines.launch

/**
 * 百度地图反向地理编码回调。
 */
internal class BaiduReverseGeocodeListener(
    val resolver: ResolveLocationAction
) : OnGetGeoCoderResultListener {
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {}

    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        val weather = resolver.weather
        // Any previous Location is replaced, and a null result leaves province, city and district
        // as empty strings.
        weather.location = Location()
        (weather.location ?: Location::class.java.newInstance()).province = result?.addressDetail?.province ?: ""
        (weather.location ?: Location::class.java.newInstance()).city = result?.addressDetail?.city ?: ""
        (weather.location ?: Location::class.java.newInstance()).district = result?.addressDetail?.district ?: ""
        (weather.location ?: Location::class.java.newInstance()).lat = weather.latitude
        (weather.location ?: Location::class.java.newInstance()).lng = weather.longitude
        (weather.location ?: Location::class.java.newInstance()).locationType = 1
        // Launched in viewModelScope because the region lookup suspends, and this SDK callback
        // cannot suspend.
        resolver.model.viewModelScope.launch { resolver.model.resolveBaiduRegion(weather, resolver.index, resolver.callback, result) }
    }
}
