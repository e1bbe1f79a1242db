/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern under Locale.CHINA, creating one
 * formatter per call.
 */
package com.selritro.weather.weather.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))
}
