package com.selritro.weather.commonsdk.utils;

import java.util.TimeZone;

/** Time-zone facts of the device. */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    /** Whether the device keeps China's time (UTC+8). */
    public static boolean isChineseTime() {
        return TimeZone.getDefault().getRawOffset() == 8 * 60 * 60 * 1000;
    }
}
