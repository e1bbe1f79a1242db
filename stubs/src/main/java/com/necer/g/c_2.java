/*
 * Stand-in for the NCalendar library (com.necer.ncalendar, not served): its date helpers under the
 * shrunk names the app calls (com.necer.g.c_2), built on this stand-in's LunarUtil, SolarTermUtil
 * and CalendarUtil.
 */
package com.necer.g;

import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;
import com.necer.utils.CalendarUtil;
import com.necer.utils.LunarUtil;
import com.necer.utils.SolarTermUtil;

import org.joda.time.Days;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import java.util.Calendar;

public class c_2 {
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    /** Whether two days are the same day (false when either is null). */
    public static boolean b(LocalDate a, LocalDate b) {
        return a != null && a.equals(b);
    }

    /** Whether the day is today. */
    public static boolean o(LocalDate date) {
        return CalendarUtil.isToday(date);
    }

    /** The lunar date of a calendar's day. */
    public static Lunar a(Calendar calendar) {
        return LunarUtil.getLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The day's calendar facts. */
    public static CalendarDate t(LocalDate date) {
        return w(date);
    }

    /** The day's calendar facts. */
    public static CalendarDate w(LocalDate date) {
        CalendarDate day = new CalendarDate();
        day.localDate = date;
        day.bax = LunarUtil.getLunar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
        day.baC = ganZhi(date, day.bax);
        day.baD = new String[]{"" + date.getYear(), "" + date.getMonthOfYear(), "" + date.getDayOfMonth()};
        day.baE = day.bax.lunarMonthStr + day.bax.lunarDayStr;
        int days = Days.daysBetween(new LocalDate(), date).getDays();
        day.baF = days == 0 ? "今天" : days > 0 ? days + "天后" : -days + "天前";
        day.week = CalendarUtil.getWeekName(date);
        return day;
    }

    /** The solar term that begins on the day, or null. */
    public static String x(LocalDate date) {
        return SolarTermUtil.getSolarTerm(date);
    }

    /** The lunar year, e.g. 丙午马年. */
    public static String z(LocalDate date) {
        Lunar lunar = LunarUtil.getLunar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
        return lunar.lunarYearStr + "年";
    }

    /** The day of the week, e.g. 星期三. */
    public static String y(LocalDate date) {
        return "星期" + "一二三四五六日".charAt(date.getDayOfWeek() - 1);
    }

    /**
     * 丙午年 庚子月 甲子日: the lunar year's; the solar month's (its branch from the sun's longitude,
     * 寅 from 立春; its stem by 五虎遁 from the solar year's); the day's from the sexagenary day count.
     */
    private static String ganZhi(LocalDate date, Lunar lunar) {
        int branch = (2 + Math.floorMod((int) Math.floor(SolarTermUtil.sunLongitude(date.plusDays(1)) - 315), 360) / 30) % 12;
        int solarYear = date.getMonthOfYear() <= 2 && branch <= 1 ? date.getYear() - 1 : date.getYear();
        int monthStem = Math.floorMod(Math.floorMod(solarYear - 4, 10) % 5 * 2 + 2 + Math.floorMod(branch - 2, 12), 10);
        long julianDay = date.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 86400000L + 2440588L;
        int day = (int) Math.floorMod(julianDay + 49, 60L);
        return lunar.lunarYearStr.substring(0, 2) + "年 " + GAN.charAt(monthStem) + ZHI.charAt(branch) + "月 "
                + GAN.charAt(day % 10) + ZHI.charAt(day % 12) + "日";
    }
}
