/*
 * Stateless helpers for formatting and parsing timestamps, counting calendar days between
 * instants, labelling weekdays and relative days, and testing whether a time falls inside a range.
 * The day-count helpers first reduce each instant to local midnight by formatting it as yyyy-MM-dd
 * and parsing it back, then hand the results to daysBetween; getRelativeDayLabel builds on
 * daysBetween and getWeekdayLabel. Most methods use the device default time zone, but isSameYear,
 * isSameDay and localDayIndex default to Asia/Shanghai, and getTodayAt and getTimeOfDayAt always
 * use GMT+8. A new SimpleDateFormat or Calendar is built on each call, and the only shared state
 * is the read-only numeral table.
 */
package app.core.util.date.time

import android.annotation.SuppressLint
import android.text.format.Time
import com.melrivik.baselibrary.common.CommonUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 时间工具类
 */
object AppContextProvider {

    /**
     * Reads the hour from 0 to 23 in the device default time zone.
     */
    fun getHourOfDay(time: Long): Int {
        val instance = Calendar.getInstance()
        instance.time = Date(time)
        return instance.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate
     * 较小的时间
     * @param bdate
     * 较大的时间
     * @return 相差天数
     */
    @Throws(ParseException::class)
    fun daysBetween(smdate: Date, bdate: Date): Int {
        var smdate = smdate
        var bdate = bdate
        // Formatting and then parsing with a day-only pattern drops the time of day, so both
        // values become local midnight. Without it, 23:00 and 01:00 on the next day would be two
        // hours apart and round to 0 days instead of 1.
        val format = SimpleDateFormat("yyyy-MM-dd")
        smdate = format.parse(format.format(smdate))
        bdate = format.parse(format.format(bdate))
        val cal = Calendar.getInstance()
        cal.time = smdate
        val time1 = cal.timeInMillis
        cal.time = bdate
        val time2 = cal.timeInMillis
        // Rounding, rather than truncating, absorbs a day that is an hour short or long, so 23
        // hours still gives 1 day. The result is negative when bdate is earlier than smdate.
        val between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24))

        return Integer.parseInt(between_days.toString())
    }

    /**
     * 获取星期的偏移天数（周日为0，周六为6）
     */
    fun getWeekdayOffset(timeStamp: Long): Int {
        // Maps Sunday to 0, Monday to 1, and so on up to Saturday at 6. Any exception in the outer
        // block yields 0.
        var offset = 0
        return try {
            val instance = Calendar.getInstance()
            instance.timeInMillis = timeStamp
            // Only the hour, minute and second are reset, and none of them changes DAY_OF_WEEK.
            instance[Calendar.HOUR_OF_DAY] = 0
            instance[Calendar.MINUTE] = 0
            instance[Calendar.SECOND] = 0

            if (instance[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY) {
                offset = 6
            }

            try {
                if (instance[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                    return 0
                }
            } catch (e: Exception) {
                return offset
            }

            try {
                if (instance[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
                    offset = 1
                }
            } catch (e: Exception) {
                return offset
            }
            try {
                if (instance[Calendar.DAY_OF_WEEK] == Calendar.TUESDAY) {
                    offset = 2
                }
            } catch (e: Exception) {
                return offset
            }
            try {
                if (instance[Calendar.DAY_OF_WEEK] == Calendar.WEDNESDAY) {
                    offset = 3
                }
            } catch (e: Exception) {
                return offset
            }
            try {
                if (instance[Calendar.DAY_OF_WEEK] == Calendar.THURSDAY) {
                    offset = 4
                }
            } catch (e: Exception) {
                return offset
            }
            try {
                if (instance[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY) {
                    offset = 5
                }
            } catch (e: Exception) {
                return offset
            }
            offset
        } catch (e: Exception) {
            0
        }

    }

    /**
     * Indexed by month number, so entries 1 to 12 stand for the months and entry 0 is never used
     * by getChineseMonth.
     */
    private val CHINESE_NUMERALS = arrayOf(
            "\u96f6",
            "\u4e00",
            "\u4e8c",
            "\u4e09",
            "\u56db",
            "\u4e94",
            "\u516d",
            "\u4e03",
            "\u516b",
            "\u4e5d",
            "\u5341",
            "\u5341\u4e00",
            "\u5341\u4e8c"
    )

    fun getChineseMonth(): String {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January (0) reads index 1 and December (11) reads index
        // 12, the last entry.
        return CHINESE_NUMERALS[cal[Calendar.MONTH] + 1]
    }

    /**
     * 获取两个日期相差天数的绝对值
     * @param day1 毫秒
     * @param day2 毫秒
     * @return
     */
    @Throws(ParseException::class)
    fun daysBetweenAbs(day1: Long, day2: Long): Int {
        // Each millisecond value is rendered as a local yyyy-MM-dd string and parsed back, which
        // gives local midnight. daysBetween then repeats the same truncation.
        val sd = SimpleDateFormat("yyyy-MM-dd")
        val dayStr1 = formatMillis(day1, "yyyy-MM-dd")
        val dayStr2 = formatMillis(day2, "yyyy-MM-dd")
        val date1 = sd.parse(dayStr1)
        val date2 = sd.parse(dayStr2)
        // The sign is dropped, so the order of the arguments does not matter.
        return Math.abs(daysBetween(date1, date2))
    }

    /**
     * 获取两个日期相差天数
     * @param day1 毫秒
     * @param day2 毫秒
     * @return
     */
    @Throws(ParseException::class)
    fun daysBetweenSigned(day1: Long, day2: Long): Int {
        val sd = SimpleDateFormat("yyyy-MM-dd")
        val dayStr1 = formatMillis(day1, "yyyy-MM-dd")
        val dayStr2 = formatMillis(day2, "yyyy-MM-dd")
        val date1 = sd.parse(dayStr1)
        val date2 = sd.parse(dayStr2)
        // Positive when day2 falls on a later local date than day1, negative when it falls
        // earlier.
        return daysBetween(date1, date2)
    }

    /**
     * 根据时间戳格式化
     * @param millis
     * 时间戳
     * @param format
     * 格式，为空时使用 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间
     */
    fun formatMillis(millis: Long, format: String = ""): String {
        var format = format
        // Passing an empty string, or no argument, selects the full date-time pattern.
        if (format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss"
        }
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // Long is formatted without wrapping it in a Date.
        return SimpleDateFormat(format).format(millis)
    }

    /**
     * 比较两个时间戳是否在同一年
     * @param millis1
     * 第一个时间戳
     * @param millis2
     * 第二个时间戳
     * @param timeZone
     * 时区
     * @return 是否是同一年
     */
    fun isSameYear(millis1: Long, millis2: Long, timeZone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")): Boolean {
        val yearFormat = SimpleDateFormat("yyyy")
        yearFormat.timeZone = timeZone
        // Compares the year strings as rendered in the given zone. Near New Year, two instants a
        // few hours apart can therefore differ under one zone and match under another.
        return yearFormat.format(millis1) == yearFormat.format(millis2)
    }

    /**
     * 获取指定时区某个时间戳的天数
     * @param millis
     * 毫秒
     * @param timeZone
     * 时区
     * @return 指定时区某个时间戳的天数
     */
    private fun localDayIndex(millis: Long, timeZone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")): Long {
        // getOffset includes daylight saving at that instant, so the index follows the zone's wall
        // clock.
        val offset = timeZone.getOffset(millis).toLong()
        val localMillis = millis + offset
        val dayMillis: Long = 24 * 60 * 60 * 1000

        // Integer division counts whole local days since the epoch. For example, millis 57,600,000
        // with a +8h offset gives 86,400,000 local milliseconds, which is index 1.
        return localMillis / dayMillis
    }

    /**
     * 比较两个时间戳是否在同一天
     * @param millis1
     * 第一个时间戳
     * @param millis2
     * 第二个时间戳
     * @param timeZone
     * 时区
     * @return 是否是同一天
     */
    fun isSameDay(millis1: Long, millis2: Long, timeZone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")): Boolean {
        //大于一天不相等
        if (millis1 - millis2 >= 1000 * 60 * 60 * 24 || millis1 - millis2 <= -(1000 * 60 * 60 * 24)) {
            // Instants 24 hours or more apart are rejected before the zone arithmetic runs. The
            // product 86,400,000 fits in an Int, and the difference itself is a Long.
            return false
        }

        // Two instants share a day exactly when their local day indexes are equal.
        return localDayIndex(millis1, timeZone) == localDayIndex(millis2, timeZone)
    }

    /**
     * 格式化时间
     * @param str
     * 毫秒级时间戳
     * @param format
     * 格式
     * @return
     */
    fun formatTime(str: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Same output as formatMillis, except that an empty format is passed to SimpleDateFormat
        // as it is, with no fallback pattern.
        return SimpleDateFormat(format).format(Date(str))
    }

    fun formatNow(format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Uses the current system clock and the default time zone.
        return SimpleDateFormat(format).format(Date(System.currentTimeMillis()))
    }

    /**
     * 获取星期中文
     * @param time
     * @return
     */
    fun getWeekdayLabel(time: Long): String {
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The else branch therefore covers
        // 7, and any other value would also land there.
        return when (cal[Calendar.DAY_OF_WEEK]) {
            1 -> "\u5468\u65e5"
            2 -> "\u5468\u4e00"
            3 -> "\u5468\u4e8c"
            4 -> "\u5468\u4e09"
            5 -> "\u5468\u56db"
            6 -> "\u5468\u4e94"
            else -> "\u5468\u516d"
        }
    }

    /**
     * 获取时间小时格式
     * @param time
     * 时间戳
     * @return 小时
     */
    fun getHourLabel(time: Long): String {
        val date = Date()
        date.time = time
        val cal = Calendar.getInstance()
        cal.time = date
        // The hour is not zero-padded, so 9 o'clock yields "9" followed by the suffix character.
        return cal[Calendar.HOUR_OF_DAY].toString() + "\u70b9"
    }

    /**
     * 根据距今的天数获取今天、昨天或前天
     * @param time
     * 时间戳
     * @return 今天、昨天或前天
     */
    fun getDaysAgoLabel(time: Long): String {
        // Counts whole 24-hour periods, not calendar days. For example, 30 hours ago gives 1, 50
        // hours ago gives 2, and a future time gives 0 or less because Long division truncates
        // toward zero.
        val days = (System.currentTimeMillis() - time) / (1000 * 3600 * 24)
        // Any value of 2 or more gives 前天, 1 gives 昨天, and 0 or less gives 今天.
        return if (days > 1) "前天" else if (days > 0) "昨天" else "今天"
    }

    fun isToday(time: Long): Boolean {
        val today = Time()
        today.setToNow() // 取得系统时间。
        val t = Time()
        t.set(time)
        // Both Time objects use the default zone, and all three fields must match, so the same day
        // in another year does not count.
        return t.year == today.year && t.month == today.month && t.monthDay == today.monthDay
    }

    /**
     * Formatted elapsed time with hours
     *
     * @param millis The duration in milliseconds
     * @return 13:14:00
     */
    fun formatElapsedHms(millis: Long): String {
        val builder = StringBuilder()
        // Hours are not capped at 24. A duration of 100 hours prints as "100:00:00".
        val hours = millis / (1000 * 60 * 60)
        // Values from 1 to 9 are given a leading zero. Zero and negative values fall through to a
        // literal "00".
        if (hours >= 10) {
            builder.append(hours)
            builder.append(":")
        } else if (hours > 0) {
            builder.append("0$hours")
            builder.append(":")
        } else {
            builder.append("00")
            builder.append(":")
        }
        val minutes = millis % (1000 * 60 * 60) / (1000 * 60)
        if (minutes >= 10) {
            builder.append(minutes)
            builder.append(":")
        } else if (minutes > 0) {
            builder.append("0$minutes")
            builder.append(":")
        } else {
            builder.append("00")
            builder.append(":")
        }
        // For example, 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds, printed as "01:02:03".
        val seconds = millis % (1000 * 60) / 1000
        if (seconds >= 10) {
            builder.append(seconds)
        } else if (seconds > 0) {
            builder.append("0$seconds")
        } else {
            builder.append("00")
        }

        return builder.toString()
    }

    /**
     * 判断当前日期是星期几
     * @param time 修要判断的时间
     * @return 返回星期几
     */
    fun getWeekdayLabel2(time: Long): String {
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        // Same DAY_OF_WEEK mapping as getWeekdayLabel, but returns the other label set.
        return when (cal[Calendar.DAY_OF_WEEK]) {
            1 -> "\u661f\u671f\u65e5"
            2 -> "\u661f\u671f\u4e00"
            3 -> "\u661f\u671f\u4e8c"
            4 -> "\u661f\u671f\u4e09"
            5 -> "\u661f\u671f\u56db"
            6 -> "\u661f\u671f\u4e94"
            else -> "\u661f\u671f\u516d"
        }
    }

    /**
     * Current hour from 0 to 23 in the device default zone.
     */
    fun getCurrentHour(): Int {
        val c = Calendar.getInstance()
        return c.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * Day of month from 1 to 31, read now in the default zone.
     */
    fun getDayOfMonth(): Int {
        val c = Calendar.getInstance()
        return c.get(Calendar.DAY_OF_MONTH)
    }

    fun getTodayAt(hour: Int, minute: Int): Long {
        // Fixed at GMT+8, so the returned instant is hour:minute in that zone on the current GMT+8
        // date, whatever the device zone is.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        calendar?.timeInMillis = System.currentTimeMillis()
        // Calendar is lenient by default, so values out of range roll over. Hour 24 becomes
        // midnight of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Same as getTodayAt, but anchored to the GMT+8 date of currentTime instead of now.
     */
    fun getTimeOfDayAt(currentTime: Long, hour: Int, minute: Int): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        calendar?.timeInMillis = currentTime
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun getRelativeDayLabel(timeStamp: Long): String {
        var result = ""
        // Both calendars use the default zone. A ParseException from daysBetween propagates to the
        // caller.
        val today = Calendar.getInstance()
        val otherDay = Calendar.getInstance()
        otherDay.timeInMillis = timeStamp
        // Whole calendar days from that day to today, across years too. Any difference other
        // than 0 or 1 falls back to the weekday label.
        val temp = daysBetween(otherDay.time, today.time)
        // A timestamp one calendar day in the future gives -1, which also falls through to the
        // weekday label.
        when (temp) {
            0 -> result = "\u4eca\u5929"
            1 -> result = "\u6628\u5929"
            else -> result = getWeekdayLabel(timeStamp)
        }
        return result
    }

    /**
     * Both ends are inclusive. If startTime is after endTime, only an exact match with either end
     * returns true.
     */
    fun isWithinTimeRange(nowTime: Date, startTime: Date, endTime: Date): Boolean { // 区间段时间
        var result = false
        // An exact match with either end is checked first because Calendar.after and
        // Calendar.before are strict.
        if (nowTime.time == startTime.time || nowTime.time == endTime.time) {
            result = true
        } else {
            val date = Calendar.getInstance()
            date.time = nowTime
            val begin = Calendar.getInstance()
            begin.time = startTime
            val end = Calendar.getInstance()
            end.time = endTime
            if (date.after(begin) && date.before(end)) {
                result = true
            } else {
                result = false
            }
        }
        return result
    }

    /**
     * 获取时间字符串的时分
     * @param str
     * 时间字符串
     * @return 小时分钟
     */
    fun extractHourMinute(str: String): String? {
        var result = ""
        try {
            // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" string are the "HH:mm" part. A
            // shorter string throws, the exception is caught, and the result stays "", so null is
            // never returned.
            result = str.substring(11, 16)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    @SuppressLint("SimpleDateFormat")
    fun isNowBetween(begin: String, end: String): Boolean {
        // Parsing with an "HH:mm" pattern puts every value on the same epoch day in the default
        // zone, so only the time of day is compared.
        val df = SimpleDateFormat("HH:mm")
        try {
            val b = df.parse(begin)
            val e = df.parse(end)
            // The current time is truncated to the minute, so the whole begin minute counts as
            // equal to begin and is excluded.
            val n = df.parse(df.format(Date()))

            val date = Calendar.getInstance()
            date.time = n
            val dateBegin = Calendar.getInstance()
            dateBegin.time = b
            val dateEnd = Calendar.getInstance()
            dateEnd.time = e
            // Both bounds are exclusive. A range that crosses midnight, such as 22:00 to 06:00,
            // has begin after end and never matches.
            return if (date.after(dateBegin) && date.before(dateEnd)) {
                true
            } else {
                false
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        // Reached only after a parse failure. A malformed time string is treated as outside the
        // range.
        return false
    }

    /**
     * 判断给定的时分是否在区间内
     */
    fun isTimeBetween(nowTime: String, begin: String, end: String): Boolean {
        val df = SimpleDateFormat("HH:mm")
        try {
            // Any string that does not parse as HH:mm makes the method return false.
            val n = df.parse(nowTime)
            val b = df.parse(begin)
            val e = df.parse(end)

            val date = Calendar.getInstance()
            date.time = n
            val dateBegin = Calendar.getInstance()
            dateBegin.time = b
            val dateEnd = Calendar.getInstance()
            dateEnd.time = e
            // Bounds are exclusive, as in isNowBetween.
            return date.after(dateBegin) && date.before(dateEnd)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        return false
    }

    /**
     * 判断给定时间的时分是否在区间内
     */
    fun isTimeOfDayBetween(nowTime: Date, begin: String, end: String): Boolean {
        val df = SimpleDateFormat("HH:mm")
        try {
            // The Date is reduced to its hour and minute in the default zone before being compared
            // with the parsed bounds.
            val n = df.parse(df.format(nowTime))
            val b = df.parse(begin)
            val e = df.parse(end)

            val date = Calendar.getInstance()
            date.time = n
            val dateBegin = Calendar.getInstance()
            dateBegin.time = b
            val dateEnd = Calendar.getInstance()
            dateEnd.time = e
            return date.after(dateBegin) && date.before(dateEnd)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        return false
    }

    fun isInstalledWithin(installdate: Long, new_install_start: String, new_install_end: String): Boolean {
        try {

            // A yyyyMMdd string parses to local midnight, so seconds are already 0 when the fields
            // are reset below.
            val form = SimpleDateFormat("yyyyMMdd")
            val calendar = Calendar.getInstance()
            val beginDate = form.parse(new_install_start)
            calendar?.setTime(beginDate)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val beginMill = calendar.getTimeInMillis()// 毫秒数

            val endDate = form.parse(new_install_end)
            calendar.setTime(endDate)
            // Moves the end to the last millisecond of the end day, so the end date counts as a
            // whole day.
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            val endMill = calendar.getTimeInMillis()


            // Both comparisons are strict, so an install at exactly beginMill or endMill is
            // rejected. A parse failure also yields false.
            if (installdate > beginMill && installdate < endMill) {
                return true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 时间字符串转毫秒
     * @param date 时间
     * @return
     */
    fun parseToMillis(date: String?, format: String = ""): Long {
        try {
            // The pattern is picked by CommonUtils.orDefault from format, with the full date-time
            // pattern as the fallback argument.
            val dataFormat = SimpleDateFormat(CommonUtils.orDefault(format, "yyyy-MM-dd HH:mm:ss"))
            val ret = dataFormat.parse(date)
            return ret.time
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any exception, such as text that does not match the pattern, returns 0, which cannot be
        // told apart from the epoch instant.
        return 0
    }

    /**
     * 时间字符串转日期
     * @param data 时间
     * @return
     */
    fun parseDate(data: String, format: String = ""): Date? {
        val dataFormat = SimpleDateFormat(CommonUtils.orDefault(format, "yyyy-MM-dd HH:mm:ss"))
        // No catch here, so a ParseException reaches the caller.
        return dataFormat.parse(data)
    }

    /**
     * 转换时间格式
     * @param date
     * 时间
     * @return
     */
    fun convertDateFormat(date: String, from: String, to: String): String {
        try {
            val dataFormat = SimpleDateFormat(CommonUtils.orDefault(from, "yyyy-MM-dd HH:mm:ss"))
            val ret = dataFormat.parse(date)
            // Reformatting through formatMillis means an empty to pattern produces the full
            // date-time layout.
            return formatMillis(ret.time, to)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An unparsable input returns an empty string rather than throwing.
        return ""
    }

    /**
     * 毫秒转换时分
     * @param millis
     * 毫秒
     * @return 格式12小时22分钟30秒
     */
    fun formatDuration(millis: Long): String {
        val builder = StringBuilder()
        // When there are no whole hours, the hours part is left out entirely. Minutes and seconds
        // are always printed.
        val hours = millis / (1000 * 60 * 60)
        if (hours >= 10) {
            builder.append(hours)
            builder.append("小时 ")
        } else if (hours > 0) {
            builder.append("0$hours")
            builder.append("小时 ")
        } else {
            builder.append("")
        }
        // For example, 45,000 ms prints "00分钟 45秒", and 3,723,000 ms prints "01小时 02分钟 03秒".
        val minutes = millis % (1000 * 60 * 60) / (1000 * 60)
        if (minutes >= 10) {
            builder.append(minutes)
            builder.append("分钟 ")
        } else if (minutes > 0) {
            builder.append("0$minutes")
            builder.append("分钟 ")
        } else {
            builder.append("00")
            builder.append("分钟 ")
        }
        val seconds = millis % (1000 * 60) / 1000
        if (seconds >= 10) {
            builder.append(seconds)
            builder.append("秒")
        } else if (seconds > 0) {
            builder.append("0$seconds")
            builder.append("秒")
        } else {
            builder.append("00")
            builder.append("秒")
        }

        return builder.toString()
    }
}
