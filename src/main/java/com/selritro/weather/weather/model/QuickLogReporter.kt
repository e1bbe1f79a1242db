package com.selritro.weather.weather.model

import com.selritro.weather.weather.ext.api
import com.selritro.weather.weather.ext.userInfo

/**
 * Sends the three stored strings and the current user's id from userInfo() to api().快捷日志上报 in one
 * suspending call.
 */
class QuickLogReporter(private val first: String, private val second: String, private val third: String) {
    suspend fun report() = api().快捷日志上报(first, second, third, userInfo().userId())
}
