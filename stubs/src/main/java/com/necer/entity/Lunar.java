/*
 * Stand-in for the NCalendar library (com.necer.ncalendar, not served): its lunar date entity,
 * the members the app reads.
 */
package com.necer.entity;

public class Lunar {
    public int lunarYear;
    /** 1..12; a leap month carries the number of the month it repeats. */
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeap;
    /** 干支 year with its animal, e.g. 甲辰龙. */
    public String lunarYearStr;
    /** e.g. 正月, 闰六月, 冬月, 腊月. */
    public String lunarMonthStr;
    /** e.g. 初一, 十五, 廿三. */
    public String lunarDayStr;
    /** The month's and the day's names again, under the shrunk names the app's almanac pages read. */
    public String baN;
    public String baM;
}
