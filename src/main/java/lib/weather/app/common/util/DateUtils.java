package lib.weather.app.common.util;

import app.common.platform.device.util.DateUtils2;

import org.joda.time.LocalDate;

/** Day comparisons on Joda-Time dates. */
public final class DateUtils {
    private DateUtils() {
    }

    public static boolean isToday(LocalDate date) {
        return isSameDay(date, LocalDate.now());
    }

    public static boolean isSameDay(LocalDate a, LocalDate b) {
        return a != null && a.equals(b);
    }

    /** 今天, 明天, 昨天 or the weekday (周一...) of [date]. */
    public static String getDayName(LocalDate date) {
        return DateUtils2.INSTANCE.dayName(date.toDate(), new java.util.Date(), true);
    }

    /** Whether [date] comes before today. */
    public static boolean isBeforeToday(LocalDate date) {
        return date != null && date.isBefore(LocalDate.now());
    }

    /** The weekday of [date]: 周一 ... 周日. */
    public static String getDayOfWeek(LocalDate date) {
        return "周" + "一二三四五六日".charAt(date.getDayOfWeek() - 1);
    }
}
