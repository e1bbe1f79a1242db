/*
 * Three NumberPickers side by side pick a year, a month and a day, either as Gregorian values or
 * as lunar ones with labelled months and days. The field date holds the chosen day in Gregorian
 * form in both modes. Each wheel change runs readDate, which turns the wheel values back into a
 * day under the current mode, and then show, which rebuilds all three wheels from that day.
 * setDate must run first, because it supplies the starting day and the today button and fills the
 * wheels for the first time.
 */
package com.selritro.weather.calendar.wegdit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.necer.entity.Lunar;
import com.necer.utils.LunarUtil;
import com.selritro.weather.calendar.wegdit.data.CalendarDate;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The date picker's wheels: year, month and day, Gregorian or lunar (lunar months with their leap
 * months, from the NCalendar stand-in's lunar table), 1901 to 2099. The "today" button shows while the
 * wheels stand on another day.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    /**
     * show copies only as many labels as the month has days, so a 29-day month has no 三十.
     */
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker dayPicker;
    /**
     * Decides how readDate reads the wheels: the month wheel's value is the month number in
     * Gregorian mode, but an index into the monthsOf list in lunar mode.
     */
    private boolean lunarMode;
    private LocalDate date = new LocalDate();
    private ImageView todayButton;
    /** The lunar year's months shown in lunar mode: {month, 1 if leap}. */
    private List<int[]> lunarMonths = new ArrayList<>();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = picker();
        monthPicker = picker();
        dayPicker = picker();
        // Redraws after every change so the ranges follow the new month; for example, moving from
        // March 31 to February leaves the day wheel on 28 or 29.
        NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> {
            date = readDate();
            show();
        };
        yearPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        dayPicker.setOnValueChangedListener(changed);
    }

    private NumberPicker picker() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setDate(Calendar calendar, ImageView todayButton) {
        this.todayButton = todayButton;
        date = LocalDate.fromCalendarFields(calendar);
        show();
    }

    public void toLunarMode() {
        // Reads the wheels under the old mode before switching, because the same wheel values mean
        // a different day under the other mode.
        date = readDate();
        lunarMode = true;
        show();
    }

    public void toGregorianMode() {
        date = readDate();
        lunarMode = false;
        show();
    }

    public CalendarData getCalendarData() {
        LocalDate picked = readDate();
        return new CalendarData(new CalendarDate(picked.getYear(), picked.getMonthOfYear(), picked.getDayOfMonth()));
    }

    /** The day the wheels stand on. */
    private LocalDate readDate() {
        // A new NumberPicker has a max value of 0, so before the first show the wheels hold
        // nothing and the stored date is returned.
        if (yearPicker.getMaxValue() == 0) {
            return date;
        }
        if (!lunarMode) {
            // Clamps the day to the month's length; for example, 31 with the month set to April
            // gives April 30.
            LocalDate first = new LocalDate(yearPicker.getValue(), monthPicker.getValue(), 1);
            return first.withDayOfMonth(Math.min(dayPicker.getValue(), first.dayOfMonth().getMaximumValue()));
        }
        int year = yearPicker.getValue();
        List<int[]> months = monthsOf(year);
        // Clamps the index when the year changes to one with fewer months; for example, index 12
        // in a leap year becomes 11 in a year without a leap month.
        int[] month = months.get(Math.min(monthPicker.getValue(), months.size() - 1));
        int day = Math.min(dayPicker.getValue(), LunarUtil.monthDays(year, month[0], month[1] == 1));
        return LunarUtil.lunarToSolar(year, month[0], month[1] == 1, day);
    }

    private void show() {
        if (!lunarMode) {
            set(yearPicker, 1901, 2099, date.getYear(), null);
            set(monthPicker, 1, 12, date.getMonthOfYear(), null);
            set(dayPicker, 1, date.dayOfMonth().getMaximumValue(), date.getDayOfMonth(), null);
        } else {
            // A day early in the Gregorian year can still belong to the previous lunar year, so
            // the months and the year wheel follow lunar.lunarYear.
            Lunar lunar = LunarUtil.getLunar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            lunarMonths = monthsOf(lunar.lunarYear);
            String[] names = new String[lunarMonths.size()];
            int index = 0;
            for (int i = 0; i < names.length; i++) {
                int[] month = lunarMonths.get(i);
                names[i] = (month[1] == 1 ? "闰" : "") + month[0] + "月";
                // Checks the leap flag too, so a day in 闰4月 selects that entry and not the
                // ordinary 4月 before it.
                if (month[0] == lunar.lunarMonth && (month[1] == 1) == lunar.isLeap) {
                    index = i;
                }
            }
            int length = LunarUtil.monthDays(lunar.lunarYear, lunar.lunarMonth, lunar.isLeap);
            String[] days = new String[length];
            System.arraycopy(LUNAR_DAYS, 0, days, 0, length);
            set(yearPicker, 1900, 2099, lunar.lunarYear, null);
            set(monthPicker, 0, names.length - 1, index, names);
            set(dayPicker, 1, length, lunar.lunarDay, days);
        }
        if (todayButton != null) {
            todayButton.setVisibility(date.equals(new LocalDate()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Labels are cleared before the range changes and set again after it, because NumberPicker
     * rejects a label array shorter than its range and the old array may not fit the new one.
     */
    private static void set(NumberPicker picker, int min, int max, int value, String[] names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        picker.setValue(value);
    }

    /** The months of a lunar year in order, each {month, 1 if leap}. */
    private static List<int[]> monthsOf(int year) {
        List<int[]> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(new int[]{month, 0});
            // Inserts the leap month right after its ordinary month, so a year with a leap 6 lists
            // 6月, 闰6月, 7月 and has 13 entries.
            if (month == LunarUtil.leapMonth(year)) {
                months.add(new int[]{month, 1});
            }
        }
        return months;
    }

    /** The picked day. */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    /** A day given by its Gregorian (or, with isGregorian false, lunar) year, month and day. */
    public static class CalendarBuilder {
        private final CalendarDate calendar;

        public CalendarBuilder(int year, int month, int day, boolean isGregorian) {
            if (isGregorian) {
                calendar = new CalendarDate(year, month, day);
            } else {
                // Lunar input is always read as the ordinary, non-leap month.
                LocalDate solar = LunarUtil.lunarToSolar(year, month, false, day);
                calendar = new CalendarDate(solar.getYear(), solar.getMonthOfYear(), solar.getDayOfMonth());
            }
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
