package app.common.platform.device.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils2 {
    /** Minutes since midnight of a "HH:mm" time, or of the time part of "yyyy-MM-dd HH:mm[:ss]". */
    private fun minutesOf(time: String): Int? {
        val hm = time.trim().substringAfterLast(' ').split(':')
        if (hm.size < 2) return null
        val h = hm[0].toIntOrNull() ?: return null
        val m = hm[1].toIntOrNull() ?: return null
        return h * 60 + m
    }

    /** Whether [now] lies between [start] and [end] (times of day, start inclusive). */
    fun isTimeBetween(now: String, start: String, end: String): Boolean {
        val n = minutesOf(now) ?: return false
        val s = minutesOf(start) ?: return false
        val e = minutesOf(end) ?: return false
        return n in s until e
    }

    fun isNowBetween(start: String, end: String): Boolean =
        isTimeBetween(SimpleDateFormat("HH:mm", Locale.CHINA).format(Calendar.getInstance().time), start, end)

    /** The hour of day now, 0..23, in the device's time zone. */
    fun getCurrentHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /** The date of [text] in [pattern], or null when it does not parse. */
    fun parseDate(text: String?, pattern: String): java.util.Date? = try {
        SimpleDateFormat(pattern, Locale.CHINA).parse(text.orEmpty())
    } catch (e: java.text.ParseException) {
        null
    }

    fun parse(text: String?, pattern: String): java.util.Date? = parseDate(text, pattern)

    /** The time of [text] in [pattern] in ms, or 0 when it does not parse. */
    fun parseToMillis(text: String?, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long = parseDate(text, pattern)?.time ?: 0L

    /** The time [millis] in [pattern]. */
    fun formatMillis(millis: Long, pattern: String): String = format(java.util.Date(millis), pattern)

    /** [date] in [pattern]; empty for no date. */
    fun format(date: java.util.Date?, pattern: String): String =
        if (date == null) "" else SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /**
     * "今天", "明天" or (with [yesterday]) "昨天" for [date] as seen from the day of [now], else the
     * weekday ("周一"...); empty for no date.
     */
    fun dayName(date: java.util.Date?, now: java.util.Date = java.util.Date(), yesterday: Boolean = true): String {
        if (date == null) return ""
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance().apply { time = now }
        // Rounded, so that a day shortened or lengthened by a clock change still counts as one.
        val days = Math.round((startOfDay(day).timeInMillis - startOfDay(today).timeInMillis) / (24 * 3600 * 1000.0))
        return when {
            days == 0L -> "今天"
            days == 1L -> "明天"
            days == -1L && yesterday -> "昨天"
            else -> "周" + "日一二三四五六"[day.get(Calendar.DAY_OF_WEEK) - 1]
        }
    }

    private fun startOfDay(c: Calendar): Calendar = (c.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
}
