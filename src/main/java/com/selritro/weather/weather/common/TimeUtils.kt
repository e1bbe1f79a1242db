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

    /** Days from [first] to [second] by their dates: negative when [second] comes first. */
    fun daysBetween(first: Calendar, second: Calendar): Int =
        org.joda.time.Days.daysBetween(org.joda.time.LocalDate.fromCalendarFields(first), org.joda.time.LocalDate.fromCalendarFields(second)).days

    /** A "yyyy-MM-dd" date, or null when it does not parse. */
    fun parseDate(text: String?): Date? = parse(text, "yyyy-MM-dd")

    fun formatDate(date: Date, pattern: String): String = format(date, pattern)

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

    /** 今天 or 明天 for those days, else the weekday (周日..周六); no date gives "". */
    fun dayText(date: Date?): String = DateUtils2.dayName(date, yesterday = false)

    /** Whether it is now night (before [sunrise] or after [sunset], "HH:mm"): the moon's time. */
    fun isMoonTime(sunrise: String, sunset: String): Boolean = isNight(sunrise, sunset)

    /** A date ("yyyy-MM-dd", or any text starting with one) in [pattern]; unparseable text comes back as it is. */
    fun formatDate(date: String?, pattern: String): String =
        parse(date?.take(10), "yyyy-MM-dd")?.let { format(it, pattern) } ?: date.orEmpty()

    /** A "yyyy-MM-dd" date in [pattern]. */
    fun convertDate(date: String, pattern: String): String = formatDate(date, pattern)

    /** 今天/明天/昨天 for the days around [now] ("yyyy-MM-dd HH:mm:ss", the data's publish time), else 周一..周日. */
    fun getWeekDay(date: String, now: String?): String =
        DateUtils2.dayName(parse(date, "yyyy-MM-dd"), parse(now?.take(10), "yyyy-MM-dd") ?: Date())

    /** The hour and minute of a "yyyy-MM-dd HH:mm:ss" time. */
    @JvmStatic
    fun formatTime(time: String?): String =
        parse(time, "yyyy-MM-dd HH:mm:ss")?.let { format(it, "HH:mm") } ?: time.orEmpty()

    /** "7时" and "0分" from the push time sheet as the push tag "7:00". */
    fun formatTime(hour: String, minute: String): String =
        hour.removeSuffix("时") + ":" + minute.removeSuffix("分").padStart(2, '0')
}
