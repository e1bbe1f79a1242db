/*
 * Serializable snapshot of a location result: formatted address, administrative divisions,
 * coordinates held as strings, plus status, time and error fields.
 */
package com.selritro.weather.weather.net.bean

import java.io.Serializable

class Location : Serializable {
    var address: String = "" // 格式化地址信息
    /**
     * Defaults to 0 until a result sets it.
     */
    var state: Int = 0 // 定位状态
    var time: Long = 0

    var province: String = "" // 省份信息
    var city: String = ""     // 城市信息
    var country: String = ""  // 国家信息
    var district: String = "" // 县城信息
    var street: String = ""   // 街道信息

    var lat: String = ""
    var lng: String = ""

    var errorCode: String? = null
    var errorMessage: String? = null
    var locationType: Int = 0


    /**
     * Prints every field except locationType.
     */
    override fun toString(): String {
        return "Location(state=$state, address='$address', time=$time, province='$province', city='$city', country='$country', district='$district', street='$street', lat='$lat', lng='$lng', errorCode=$errorCode, errorMessage=$errorMessage)"
    }
}
