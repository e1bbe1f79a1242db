package lib.weather.app.common.util;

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
}
