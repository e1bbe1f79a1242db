/*
 * Stand-in for the NCalendar library (com.necer.ncalendar, not served): one day's calendar facts,
 * the members the app reads, under the shrunk names its almanac pages use.
 */
package com.necer.entity;

import org.joda.time.LocalDate;

public class CalendarDate {
    public LocalDate localDate;
    /** The lunar date. */
    public Lunar bax;
    /** 干支: year, month and day, e.g. 丙午年 庚子月 甲子日. */
    public String baC;
    /** Year, month and day of the Gregorian date, as text. */
    public String[] baD;
    /** The lunar month and day, e.g. 冬月初八. */
    public String baE;
    /** How far the day is from today: 今天, 3天后, 2天前. */
    public String baF;
    /** 周一..周日. */
    public String week;
}
