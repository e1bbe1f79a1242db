package com.selritro.weather.calendar.wegdit.view;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;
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
 * months, from Android's ICU Chinese calendar), 1901 to 2099. The "today" button shows while the
 * wheels stand on another day.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    private static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker dayPicker;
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
        if (yearPicker.getMaxValue() == 0) {
            return date;
        }
        if (!lunarMode) {
            LocalDate first = new LocalDate(yearPicker.getValue(), monthPicker.getValue(), 1);
            return first.withDayOfMonth(Math.min(dayPicker.getValue(), first.dayOfMonth().getMaximumValue()));
        }
        int year = yearPicker.getValue();
        List<int[]> months = monthsOf(year);
        int[] month = months.get(Math.min(monthPicker.getValue(), months.size() - 1));
        ChineseCalendar chinese = lunarDay(year, month[0], month[1] == 1, 1);
        int day = Math.min(dayPicker.getValue(), chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH));
        chinese.set(ChineseCalendar.DAY_OF_MONTH, day);
        Calendar solar = Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        solar.setTimeInMillis(chinese.getTimeInMillis());
        return new LocalDate(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
    }

    private void show() {
        if (!lunarMode) {
            set(yearPicker, 1901, 2099, date.getYear(), null);
            set(monthPicker, 1, 12, date.getMonthOfYear(), null);
            set(dayPicker, 1, date.dayOfMonth().getMaximumValue(), date.getDayOfMonth(), null);
        } else {
            Lunar lunar = LunarUtil.getLunar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            lunarMonths = monthsOf(lunar.lunarYear);
            String[] names = new String[lunarMonths.size()];
            int index = 0;
            for (int i = 0; i < names.length; i++) {
                int[] month = lunarMonths.get(i);
                names[i] = (month[1] == 1 ? "闰" : "") + month[0] + "月";
                if (month[0] == lunar.lunarMonth && (month[1] == 1) == lunar.isLeap) {
                    index = i;
                }
            }
            int length = lunarDay(lunar.lunarYear, lunar.lunarMonth, lunar.isLeap, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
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

    private static void set(NumberPicker picker, int min, int max, int value, String[] names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        picker.setValue(value);
    }

    private static ChineseCalendar lunarDay(int year, int month, boolean leap, int day) {
        ChineseCalendar chinese = new ChineseCalendar(CHINA);
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        chinese.set(ChineseCalendar.MONTH, month - 1);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, day);
        chinese.set(ChineseCalendar.HOUR_OF_DAY, 12);
        return chinese;
    }

    /** The months of a lunar year in order, each {month, 1 if leap}. */
    private static List<int[]> monthsOf(int year) {
        List<int[]> months = new ArrayList<>();
        ChineseCalendar chinese = lunarDay(year, 1, false, 1);
        while (chinese.get(ChineseCalendar.EXTENDED_YEAR) == year + 2637) {
            months.add(new int[]{chinese.get(ChineseCalendar.MONTH) + 1, chinese.get(ChineseCalendar.IS_LEAP_MONTH)});
            chinese.add(ChineseCalendar.MONTH, 1);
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
                Calendar solar = Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
                solar.setTimeInMillis(lunarDay(year, month, false, day).getTimeInMillis());
                calendar = new CalendarDate(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
            }
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
