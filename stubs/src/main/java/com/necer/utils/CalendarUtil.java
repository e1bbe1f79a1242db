/*
 * Stand-in for the NCalendar library (com.necer.ncalendar, not served): its date helpers, the
 * members the app calls (Joda-Time dates, as the library uses).
 */
package com.necer.utils;

import org.joda.time.LocalDate;

public class CalendarUtil {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static boolean isToday(LocalDate date) {
        return new LocalDate().equals(date);
    }

    public static boolean isEqualsDay(LocalDate date1, LocalDate date2) {
        return date1 != null && date1.equals(date2);
    }

    /** Whether the day is already past. */
    public static boolean isBeforeToday(LocalDate date) {
        return date.isBefore(new LocalDate());
    }

    /** 周一..周日. */
    public static String getWeekName(LocalDate date) {
        return WEEK[date.getDayOfWeek() - 1];
    }
}
