package com.selritro.weather.information.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The feed cards' times: how long ago an article was published, and a video's length. */
public class DateUtils {
    /** publishTime in epoch seconds: 刚刚, N分钟前, N小时前, else the day (M月d日). */
    public static String formatTime(long publishTime) {
        long minutes = (System.currentTimeMillis() / 1000 - publishTime) / 60;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(publishTime * 1000));
    }

    /** seconds as m:ss. */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
