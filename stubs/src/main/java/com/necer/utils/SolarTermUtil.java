/*
 * Stand-in for the NCalendar library (com.necer.ncalendar, not served): the 24 solar terms,
 * from the sun's apparent longitude (Meeus, Astronomical Algorithms, ch. 25, low precision:
 * about 0.01 degree, a quarter of an hour), the day reckoned in China (UTC+8).
 */
package com.necer.utils;

import org.joda.time.LocalDate;

public class SolarTermUtil {

    /** The terms from 0 degrees (春分) on, one each 15 degrees. */
    public static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};

    /** The solar term that begins on this day, or null. */
    public static String getSolarTerm(LocalDate date) {
        int start = (int) Math.floor(sunLongitude(date) / 15);
        int end = (int) Math.floor(sunLongitude(date.plusDays(1)) / 15);
        return start == end ? null : TERMS[end % 24];
    }

    /** The sun's apparent longitude in degrees [0, 360) at the start (00:00 UTC+8) of the day. */
    public static double sunLongitude(LocalDate date) {
        // Julian day of 00:00 UTC on the date, less the 8 hours of China's time.
        double jd = date.toDateTimeAtStartOfDay(org.joda.time.DateTimeZone.UTC).getMillis() / 86400000.0 + 2440587.5 - 8 / 24.0;
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return ((lambda % 360) + 360) % 360;
    }
}
