/*
 * Sends the two stored strings to api().日志上报接口 in one suspending call and returns its result.
 */
package com.selritro.weather.weather.model

import com.selritro.weather.weather.ext.api

class LogReportCoroutine(private val first: String, private val second: String) {
    suspend fun run() = api().日志上报接口(first, second)
}
