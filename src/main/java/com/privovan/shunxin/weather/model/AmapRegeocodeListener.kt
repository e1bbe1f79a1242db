/*
 * Receives the Amap reverse-geocode answer for a ResolveLocationAction. It copies the address and
 * the bean's coordinates into a new Location on the shared WeatherBean, then hands region matching
 * to resolveAmapRegion in the ViewModel's coroutine scope.
 */
package com.privovan.shunxin.weather.model

import androidx.lifecycle.viewModelScope
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.selritro.weather.weather.net.bean.Location
import kotlinx.coroutines.launch

/**
 * 高德反地理编码回调。
 */
internal class AmapRegeocodeListener(
    val resolver: ResolveLocationAction
) : GeocodeSearch.OnGeocodeSearchListener {
    override fun onGeocodeSearched(result: GeocodeResult?, p1: Int) {}

    override fun onRegeocodeSearched(result: RegeocodeResult?, p1: Int) {
        val weather = resolver.weather
        // A fresh Location replaces any earlier one, so any address part missing from the result
        // is stored as an empty string.
        weather.location = Location()
        (weather.location ?: Location::class.java.newInstance()).province = result?.regeocodeAddress?.province ?: ""
        (weather.location ?: Location::class.java.newInstance()).city = result?.regeocodeAddress?.city ?: ""
        (weather.location ?: Location::class.java.newInstance()).district = result?.regeocodeAddress?.district ?: ""
        (weather.location ?: Location::class.java.newInstance()).lat = weather.latitude
        (weather.location ?: Location::class.java.newInstance()).lng = weather.longitude
        (weather.location ?: Location::class.java.newInstance()).locationType = 1
        // The suspend database lookup cannot run inside this callback, so it is launched in
        // viewModelScope and lives only as long as the ViewModel.
        resolver.model.viewModelScope.launch { resolver.model.resolveAmapRegion(weather, resolver.index, resolver.callback, result) }
    }
}
