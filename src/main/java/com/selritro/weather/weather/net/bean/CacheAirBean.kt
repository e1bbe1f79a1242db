/*
 * Pairs a nullable AQI value with its nullable level text.
 */
package com.selritro.weather.weather.net.bean

class CacheAirBean(var aqi: String?, var aqiLevel: String?)
