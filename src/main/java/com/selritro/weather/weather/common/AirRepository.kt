package com.selritro.weather.weather.common

import com.selritro.weather.weather.net.bean.AirBean
import com.selritro.weather.weather.net.bean.AirPositionBean

/**
 * The air pages' cache, by region code, for this run: a city's AQI and its stations. An entry is
 * fresh for [FRESH_MILLIS]; an older one is still handed back, as a fallback.
 */
object AirRepository {
    private const val FRESH_MILLIS = 10 * 60 * 1000L

    private class Entry<T>(val value: T?, val time: Long = System.currentTimeMillis()) {
        fun fresh() = System.currentTimeMillis() - time < FRESH_MILLIS
    }

    private val airs = HashMap<String, Entry<AirBean>>()
    private val positions = HashMap<String, Entry<List<AirPositionBean>>>()

    /** Calls [callback] with (fresh, the entry's bean or null). */
    fun getCachedAir(regionCode: String, callback: (Boolean, AirBean?) -> Unit) {
        val entry = airs[regionCode]
        callback(entry?.fresh() == true, entry?.value)
    }

    fun cacheAir(regionCode: String, bean: AirBean?) {
        airs[regionCode] = Entry(bean)
    }

    fun loadCache(regionCode: String, callback: (Boolean, AirBean?) -> Unit) = getCachedAir(regionCode, callback)

    fun getCachedAirPositions(regionCode: String, callback: (Boolean, List<AirPositionBean>?) -> Unit) {
        val entry = positions[regionCode]
        callback(entry?.fresh() == true, entry?.value)
    }

    fun cacheAirPositions(regionCode: String, list: List<AirPositionBean>?) {
        positions[regionCode] = Entry(list)
    }
}
