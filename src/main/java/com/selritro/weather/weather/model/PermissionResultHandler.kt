/*
 * Handles a location permission result for the LiveDataBus channel and cache entry named by key.
 * After a denial, it waits one second on the main thread, then may post an error Location, sets
 * LocationCache state 5 and calls the callback. After a grant, it clears the cached window time,
 * may cache the location, and calls the callback with all true.
 */
package com.selritro.weather.weather.model

import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.helper.LocationCache
import com.selritro.weather.weather.ext.canLocateMainCity
import com.selritro.weather.weather.livedata.LiveDataBus
import com.selritro.weather.weather.net.bean.Location

class PermissionResultHandler(
    private val key: String,
    private val cacheLocation: Boolean,
    private val callback: ((Boolean, Boolean, Boolean) -> Unit)?,
    private val postMissingPermission: Boolean
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        onResult(granted)
    }

    fun onResult(granted: Boolean) {
        if (!granted) {
            // Report the missing permission after a short delay
            CommonUtils.runOnMainThreadDelay(1000L) {
                // Error Location is posted only when postMissingPermission is set; the state
                // update and callback below run either way.
                if (postMissingPermission) {
                    LiveDataBus.instance.get(key).postValue(Location().apply {
                        state = 5
                        errorCode = "62"
                        errorMessage = "缺少定位权限"
                    })
                }
                LocationCache.instance.updateState(5)
                // The first two flags are always false here; the third is the device's current
                // location-enabled state.
                callback?.invoke(false, false, PermissionHelper.instance.isLocationEnabled(AppContextHolder.instance.getContext()))
            }
            return
        }

        ObjectCache.instance.remove("window.show.time")
        // For the main location key, when canLocateMainCity() is false, it returns early with no
        // caching and no callback.
        if (key == "key_main_location" && !canLocateMainCity()) {
            return
        }
        if (cacheLocation) {
            LocationCache.instance.cacheLocation(key)
        }
        callback?.invoke(true, true, true)
    }
}
