package com.necer.listener;

import com.necer.calendar.MonthCalendar;

import org.joda.time.LocalDate;

/**
 * Stand-in for the NCalendar library's (not served) listener of a calendar's selected day, with
 * the arguments that the app reads (the library also passes how the date changed).
 */
public interface OnCalendarChangedListener {
    void onCalendarChange(MonthCalendar calendar, int year, int month, LocalDate localDate);
}
