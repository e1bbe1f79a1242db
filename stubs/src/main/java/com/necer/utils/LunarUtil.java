/*
 * Stand-in for the NCalendar library (com.necer.ncalendar, not served): its lunar conversion,
 * the Chinese calendar's dates of 1900-2099 from a table of its months.
 */
package com.necer.utils;

import com.necer.entity.Lunar;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class LunarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    /** 正月初一 of the table's first year, 1900; each year starts the day after the one before ends. */
    private static final LocalDate FIRST = new LocalDate(1900, 1, 31);
    /**
     * The lunar years 1900 to 2099, one entry each. Bit i is set when the year's (i + 1)th month
     * in order has 30 days, clear when it has 29 (a leap month counts in its place, right after
     * the month it repeats); the bits from 13 up give the leap month, 0 for none.
     */
    private static final int[] YEARS = {
            0x116d2, 0x00752, 0x00ea5, 0x0b64a, 0x0064b, 0x00a9b, 0x09556, 0x0056a, 0x00b59, 0x05752,
            0x00752, 0x0db25, 0x00b25, 0x00a4b, 0x0b4ab, 0x002ad, 0x0056b, 0x04b69, 0x00da9, 0x0fd92,
            0x00e92, 0x00d25, 0x0ba4d, 0x00a56, 0x002b6, 0x095b5, 0x006d4, 0x00ea9, 0x05e92, 0x00e92,
            0x0cd26, 0x0052b, 0x00a57, 0x0b2b6, 0x00b5a, 0x006d4, 0x06ec9, 0x00749, 0x0f693, 0x00a93,
            0x0052b, 0x0ca5b, 0x00aad, 0x0056a, 0x09b55, 0x00ba4, 0x00b49, 0x05a93, 0x00a95, 0x0f52d,
            0x00536, 0x00aad, 0x0b5aa, 0x005b2, 0x00da5, 0x07d4a, 0x00d4a, 0x10a95, 0x00a97, 0x00556,
            0x0cab5, 0x00ad5, 0x006d2, 0x08ea5, 0x00ea5, 0x0064a, 0x06c97, 0x00a9b, 0x0f55a, 0x0056a,
            0x00b69, 0x0b752, 0x00b52, 0x00b25, 0x0964b, 0x00a4b, 0x114ab, 0x002ad, 0x0056d, 0x0cb69,
            0x00da9, 0x00d92, 0x09d25, 0x00d25, 0x15a4d, 0x00a56, 0x002b6, 0x0c5b5, 0x006d5, 0x00ea9,
            0x0be92, 0x00e92, 0x00d26, 0x06a56, 0x00a57, 0x114d6, 0x0035a, 0x006d5, 0x0b6c9, 0x00749,
            0x00693, 0x0952b, 0x0052b, 0x00a5b, 0x0555a, 0x0056a, 0x0fb55, 0x00ba4, 0x00b49, 0x0ba93,
            0x00a95, 0x0052d, 0x08aad, 0x00ab5, 0x135aa, 0x005d2, 0x00da5, 0x0dd4a, 0x00d4a, 0x00c95,
            0x0952e, 0x00556, 0x00ab5, 0x055b2, 0x006d2, 0x0cea5, 0x00725, 0x0064b, 0x0ac97, 0x00cab,
            0x0055a, 0x06ad6, 0x00b69, 0x17752, 0x00b52, 0x00b25, 0x0da4b, 0x00a4b, 0x004ab, 0x0a55b,
            0x005ad, 0x00b6a, 0x05b52, 0x00d92, 0x0fd25, 0x00d25, 0x00a55, 0x0b4ad, 0x004b6, 0x005b5,
            0x06daa, 0x00ec9, 0x11e92, 0x00e92, 0x00d26, 0x0ca56, 0x00a57, 0x004d6, 0x086d5, 0x00755,
            0x00749, 0x06e93, 0x00693, 0x0f52b, 0x0052b, 0x00a5b, 0x0b55a, 0x0056a, 0x00b65, 0x0974a,
            0x00b4a, 0x11a95, 0x00a95, 0x0052d, 0x0caad, 0x00ab5, 0x005aa, 0x08ba5, 0x00da5, 0x00d4a,
            0x07c95, 0x00c96, 0x0f94e, 0x00556, 0x00ab5, 0x0b5b2, 0x006d2, 0x00ea5, 0x08e4a, 0x0068b,
            0x10c97, 0x004ab, 0x0055b, 0x0cad6, 0x00b6a, 0x00752, 0x09725, 0x00b45, 0x00a8b, 0x0549b,
    };

    /** The lunar date of a Gregorian date (month 1..12). */
    public static Lunar getLunar(int solarYear, int solarMonth, int solarDay) {
        int days = Days.daysBetween(FIRST, new LocalDate(solarYear, solarMonth, solarDay)).getDays();
        int year = 1900;
        while (days >= yearDays(year)) {
            days -= yearDays(year++);
        }
        int leap = leapMonth(year);
        int index = 0;
        while (days >= length(year, index)) {
            days -= length(year, index++);
        }
        Lunar lunar = new Lunar();
        lunar.lunarYear = year;
        lunar.lunarMonth = leap == 0 || index < leap ? index + 1 : index;
        lunar.lunarDay = days + 1;
        lunar.isLeap = leap != 0 && index == leap;
        int cycle = Math.floorMod(lunar.lunarYear - 4, 60);
        lunar.lunarYearStr = "" + GAN.charAt(cycle % 10) + ZHI.charAt(cycle % 12) + ANIMALS.charAt(cycle % 12);
        lunar.lunarMonthStr = (lunar.isLeap ? "闰" : "") + MONTHS[lunar.lunarMonth - 1] + "月";
        lunar.lunarDayStr = dayName(lunar.lunarDay);
        lunar.baN = lunar.lunarMonthStr;
        lunar.baM = lunar.lunarDayStr;
        return lunar;
    }

    /** The leap month of a lunar year, 0 when it has none. */
    public static int leapMonth(int lunarYear) {
        return YEARS[lunarYear - 1900] >> 13;
    }

    /** The days of a lunar month (29 or 30). */
    public static int monthDays(int lunarYear, int lunarMonth, boolean isLeap) {
        return length(lunarYear, index(lunarYear, lunarMonth, isLeap));
    }

    /** The Gregorian date of a lunar date. */
    public static LocalDate lunarToSolar(int lunarYear, int lunarMonth, boolean isLeap, int lunarDay) {
        int days = lunarDay - 1;
        for (int year = 1900; year < lunarYear; year++) {
            days += yearDays(year);
        }
        for (int i = 0; i < index(lunarYear, lunarMonth, isLeap); i++) {
            days += length(lunarYear, i);
        }
        return FIRST.plusDays(days);
    }

    /** The place of a month in its year's order, from 0. */
    private static int index(int year, int month, boolean isLeap) {
        int leap = leapMonth(year);
        return leap != 0 && (month > leap || isLeap) ? month : month - 1;
    }

    private static int length(int year, int index) {
        return (YEARS[year - 1900] >> index & 1) == 1 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int days = 0;
        for (int i = 0; i < (leapMonth(year) == 0 ? 12 : 13); i++) {
            days += length(year, i);
        }
        return days;
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return TENS[day / 10] + DIGITS[day % 10];
    }
}
