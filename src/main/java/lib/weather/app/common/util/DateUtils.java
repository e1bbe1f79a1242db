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
}
