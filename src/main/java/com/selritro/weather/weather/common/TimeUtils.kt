package com.selritro.weather.weather.common

import app.common.platform.device.util.DateUtils2
import com.selritro.weather.weather.helper.DateHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    val instance: TimeUtils
        get() = this

    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** Whole days between two times in ms, whichever comes first. */
    fun daysBetween(first: Long, second: Long): Long = Math.abs(second - first) / DAY_MILLIS

    /** The date of [text] in [pattern], or null when it does not parse. */
    fun parse(text: String?, pattern: String): Date? = DateUtils2.parseDate(text, pattern)

    /** The date of [text] in [pattern]; text that does not parse throws ParseException. */
    fun parseDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.CHINA).parse(text)

    /** [date] in [pattern]; no date gives "". */
    fun format(date: Date?, pattern: String): String = if (date == null) "" else DateHelper.format(date.time, pattern)

    /** Milliseconds from [from] to [to]. */
    fun timeDiff(from: Calendar, to: Calendar): Long = to.timeInMillis - from.timeInMillis

    /** Whether now lies outside sunrise..sunset ("HH:mm"). */
    fun isNight(sunrise: String, sunset: String): Boolean = WeatherRepository.isNight(sunrise, sunset)
}
