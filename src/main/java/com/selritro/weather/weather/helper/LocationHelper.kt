/*
 * Each startLocation call makes a new AMap client, which stops and destroys itself on its first
 * result, so one call yields one Location. The callback is cleared after use, so it serves only
 * the next result and must be set again before each start.
 */
package com.selritro.weather.weather.helper

import com.amap.api.location.AMapLocationClient
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.weather.livedata.LiveDataBus
import com.selritro.weather.weather.net.bean.Location

/**
 * One-shot location: the result goes to the LiveDataBus channel named by the caller's key and to
 * the callback set before the start. State 1 is a located result, 2 a failure.
 */
object LocationHelper {
    private var callback: ((Location?) -> Unit)? = null

    fun setCallback(callback: (Location?) -> Unit) {
        this.callback = callback
    }

    fun startLocation(key: String) {
        val client = AMapLocationClient(AppContextHolder.getContext())
        client.setLocationListener { result ->
            client.stopLocation()
            client.onDestroy()
            val location = Location().apply {
                time = System.currentTimeMillis()
                // Error code 0 is read as located, and the coordinates are stored as strings.
                if (result.errorCode == 0) {
                    state = 1
                    province = result.province
                    city = result.city
                    district = result.district
                    address = result.address
                    lat = result.latitude.toString()
                    lng = result.longitude.toString()
                } else {
                    state = 2
                    errorCode = result.errorCode.toString()
                }
            }
            // Only located results overwrite the cached location, so a failure keeps the last good
            // one for later reads.
            if (location.state == 1) LocationCache.saveLocation(location)
            LiveDataBus.channel<Location>(key).value = location
            callback?.invoke(location)
            callback = null
        }
        client.startLocation()
    }
}
