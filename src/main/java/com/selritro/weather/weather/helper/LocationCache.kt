package com.selritro.weather.weather.helper

import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.net.bean.Location

/** The last location the app got, kept across launches, and whether one was received this run. */
object LocationCache {
    private const val KEY_LOCATION = "cache_location"
    private var located = false

    fun getLocation(): Location = ObjectCache.getObject(KEY_LOCATION, Location::class.java) ?: Location()

    fun saveLocation(location: Location) {
        ObjectCache.putObject(KEY_LOCATION, location)
    }

    fun setLocationFlag(flag: Boolean) {
        located = flag
    }
}
