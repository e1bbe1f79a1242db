/*
 * Stand-in for the NCalendar library (com.necer.ncalendar, not served): its lunar conversion,
 * done by Android's ICU Chinese calendar.
 */
package com.necer.utils;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import com.necer.entity.Lunar;

public class LunarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    /** The lunar date of a Gregorian date (month 1..12), as reckoned in China (UTC+8). */
    public static Lunar getLunar(int solarYear, int solarMonth, int solarDay) {
        TimeZone china = TimeZone.getTimeZone("Asia/Shanghai");
        GregorianCalendar solar = new GregorianCalendar(china);
        solar.clear();
        solar.set(solarYear, solarMonth - 1, solarDay, 12, 0);
        ChineseCalendar chinese = new ChineseCalendar(china);
        chinese.setTimeInMillis(solar.getTimeInMillis());

        Lunar lunar = new Lunar();
        // ICU counts years from 2637 BC; the lunar year starting in Gregorian year Y is Y + 2637.
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int cycle = Math.floorMod(lunar.lunarYear - 4, 60);
        lunar.lunarYearStr = "" + GAN.charAt(cycle % 10) + ZHI.charAt(cycle % 12) + ANIMALS.charAt(cycle % 12);
        lunar.lunarMonthStr = (lunar.isLeap ? "闰" : "") + MONTHS[lunar.lunarMonth - 1] + "月";
        lunar.lunarDayStr = dayName(lunar.lunarDay);
        lunar.baN = lunar.lunarMonthStr;
        lunar.baM = lunar.lunarDayStr;
        return lunar;
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return TENS[day / 10] + DIGITS[day % 10];
    }
}
