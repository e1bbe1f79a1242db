package com.selritro.weather.weather.common

import app.common.platform.device.util.DateUtils2
import com.selritro.weather.weather.helper.DateHelper
import java.util.Calendar
import java.util.Date

object TimeUtils {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    val instance: TimeUtils
        get() = this

    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** The date of [text] in [pattern], or null when it does not parse. */
    fun parseDate(text: String?, pattern: String): Date? = DateUtils2.parseDate(text, pattern)

    /** [date] written in [pattern]; empty for no date. */
    fun formatDate(date: Date?, pattern: String): String = date?.let { DateHelper.format(it.time, pattern) } ?: ""

    /** Whole days between two times in ms, whichever comes first. */
    fun daysBetween(first: Long, second: Long): Long = Math.abs(second - first) / DAY_MILLIS
}
