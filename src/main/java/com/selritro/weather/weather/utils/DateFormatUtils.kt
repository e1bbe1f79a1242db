package com.selritro.weather.weather.utils

import com.selritro.weather.weather.common.WeatherRepository
import org.joda.time.LocalDateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.format.DateTimeFormat

/** Dates and times of the older weather pages. */
object DateFormatUtils {
    /** Whether it is night now at a place with this sunrise and sunset ("HH:mm"); unknown counts as day. */
    @JvmStatic
    fun isNight(sunrise: String?, sunset: String?): Boolean = WeatherRepository.isNight(sunrise ?: "", sunset ?: "")

    /** Whether the hour [hour] (0..23) is at night at a place with this sunrise and sunset ("HH:mm"). */
    @JvmStatic
    fun getDayNightType(hour: Int, sunrise: String?, sunset: String?): Boolean {
        val rise = sunrise?.substringBefore(":")?.toIntOrNull() ?: return false
        val set = sunset?.substringBefore(":")?.toIntOrNull() ?: return false
        return hour < rise || hour >= set
    }

    /** A time of day or date in [pattern] (e.g. "HH:mm"). */
    @JvmStatic
    fun stringToDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.CHINA).parse(text)!!

    /** The minutes from [from] to [to] (negative when [to] is earlier). */
    @JvmStatic
    fun differenceBetween(from: Calendar, to: Calendar): Long = (to.timeInMillis - from.timeInMillis) / 60_000

    /** The weekday of [date], e.g. "周三". */
    @JvmStatic
    fun getDayOfWeek(date: org.joda.time.LocalDate): String = "周" + "一二三四五六日"[date.dayOfWeek - 1]

    /** A publish time "yyyy-MM-dd HH:mm:ss" as "M月d日 HH:mm"; anything else is shown as it came. */
    @JvmStatic
    fun formatDate(time: String?): String = try {
        LocalDateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("M月d日 HH:mm")
    } catch (e: Exception) {
        time ?: ""
    }
}
