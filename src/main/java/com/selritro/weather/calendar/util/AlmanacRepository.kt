package com.selritro.weather.calendar.util

import com.melrivik.baselibrary.utils.AppContextHolder
import com.necer.utils.SolarTermUtil
import com.selritro.weather.calendar.db.AlmanacDay
import com.selritro.weather.calendar.db.AlmanacYiJi
import com.selritro.weather.calendar.db.CalendarDatabase
import com.selritro.weather.calendar.db.HourlyRecord
import com.selritro.weather.calendar.db.LuckyDayQueryResult
import e.y.a.c.b.AlmanacInfo
import org.joda.time.LocalDate
import java.util.Calendar

/**
 * The almanac: a day's 宜/忌 by its day officer (建除十二神), read from the asset
 * almanac_jianchu.tsv. The officer is 建 on the day whose earthly branch is the month's (寅 from
 * 立春, 卯 from 惊蛰, ... one each solar month) and follows the twelve in order from there.
 * A day's gods and its double-hours' 宜/忌 come from the calendar database (asset calendar.db).
 */
object AlmanacRepository {
    val instance get() = this

    private val officers: List<AlmanacInfo> by lazy {
        AppContextHolder.getContext().assets.open("almanac_jianchu.tsv").bufferedReader(Charsets.UTF_8)
            .readLines().filter { it.isNotBlank() && !it.startsWith("#") }.drop(1)
            .map { it.split('\t').let { cols -> AlmanacInfo(cols[1], cols[2]) } }
    }

    fun queryYiJi(date: LocalDate): AlmanacInfo = officers[officerIndex(date)]

    /** 0 = 建 .. 11 = 闭. */
    fun officerIndex(date: LocalDate): Int = Math.floorMod(dayBranch(date) - monthBranch(date), 12)

    /** The day's earthly branch, 0 = 子: the sexagenary day count is (Julian day number + 49) mod 60. */
    fun dayBranch(date: LocalDate): Int {
        val julianDay = date.toDateTimeAtStartOfDay(org.joda.time.DateTimeZone.UTC).millis / 86_400_000L + 2_440_588L
        return Math.floorMod(julianDay + 49, 60L).toInt() % 12
    }

    /** The solar month's branch, 0 = 子: 寅 (2) from 立春 (315°), one more each 30° of the sun; a term's own day counts in its month. */
    fun monthBranch(date: LocalDate): Int {
        val longitude = SolarTermUtil.sunLongitude(date.plusDays(1))
        return (2 + (Math.floorMod(Math.floor(longitude - 315).toInt(), 360) / 30)) % 12
    }

    fun loadYiJi(date: LocalDate): AlmanacInfo = queryYiJi(date)

    /** The day's 吉神/凶神/胎神 row, or null outside the database's days. */
    fun loadDay(date: LocalDate): AlmanacDay? = CalendarDatabase.almanacDayDao().get(AlmanacCalendarUtil.formatDayKey(date))

    fun getAlmanac(date: LocalDate): AlmanacDay? = loadDay(date)

    /** The day's double-hours' 宜/忌; empty outside the database's days. */
    fun loadHourly(dayKey: String): HourlyRecord = CalendarDatabase.hourlyRecordDao().get(dayKey) ?: HourlyRecord()

    /**
     * The days from [start] to [end], in date order, whose 宜
     * ([yi]) or 忌 hold [word], only Saturdays and Sundays when [weekendsOnly]; each as its key and 宜/忌.
     */
    fun queryRange(start: Calendar, end: Calendar, yi: Boolean, weekendsOnly: Boolean, word: String): List<AlmanacYiJi> {
        val days = mutableListOf<AlmanacYiJi>()
        var day = LocalDate.fromCalendarFields(start)
        while (!day.isAfter(LocalDate.fromCalendarFields(end))) {
            val yiJi = queryYiJi(day)
            val words = (if (yi) yiJi.yi else yiJi.ji).orEmpty().split(" ")
            if (word in words && (!weekendsOnly || day.dayOfWeek >= 6)) {
                days.add(AlmanacYiJi().also { it.dateKey = AlmanacCalendarUtil.formatDayKey(day); it.yi = yiJi.yi; it.ji = yiJi.ji })
            }
            day = day.plusDays(1)
        }
        return days
    }

    /** A lucky-day word's summary; without one, the word alone. */
    fun queryRecord(word: String?): LuckyDayQueryResult = queryLuckyDay(word.orEmpty())

    /** The explanation of an almanac word; without one, the word alone. */
    fun queryLuckyDay(word: String): LuckyDayQueryResult =
        CalendarDatabase.luckyDayQueryResultDao().get(word) ?: LuckyDayQueryResult().also { it.title = word }
}
