/*
 * Wraps a string payload with a timestamp and a fixed cacheTime of 300000.
 */
package com.selritro.weather.weather.net.bean

class CacheBean(var timestamp: Long, var dataBean: String?) {
    val cacheTime = 300000L

    override fun toString(): String {
        return "CacheBean(timestamp=$timestamp, dataBean=$dataBean, cacheTime=$cacheTime)"
    }
}
