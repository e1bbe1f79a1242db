package com.selritro.weather.weather.common

import java.util.Calendar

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
}
