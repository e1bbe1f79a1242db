package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.entity.Lunar;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.utils.LunarUtil;
import com.necer.utils.SolarTermUtil;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NCalendar library's (not served) month view, with the members the app calls:
 * one Gregorian month in weeks from Sunday, each day with its solar term or lunar day (the month's
 * name on 初一), the legal holidays marked 休 and the shifted workdays 班 (in the library the
 * holiday lists go through its painter), the selected day highlighted. Each day's cell is tagged
 * with its date (yyyy-MM-dd); tapping it selects that day.
 */
public class MonthCalendar extends LinearLayout {
    private static final String WEEK = "日一二三四五六";

    private LocalDate selected = new LocalDate();
    private List<String> holidays = new ArrayList<>();
    private List<String> workdays = new ArrayList<>();
    private OnCalendarChangedListener listener;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        draw();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /** Dates as yyyy-MM-dd. */
    public void setLegalHolidayList(List<String> holidayList, List<String> workdayList) {
        holidays = holidayList;
        workdays = workdayList;
        draw();
    }

    /** Shows the month of a date (yyyy-MM-dd) with that day selected. */
    public void jumpDate(String formatDate) {
        select(new LocalDate(formatDate));
    }

    public LocalDate getSelectedDate() {
        return selected;
    }

    private void select(LocalDate date) {
        selected = date;
        draw();
        if (listener != null) {
            listener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date);
        }
    }

    private void draw() {
        removeAllViews();
        LinearLayout header = row();
        for (int i = 0; i < 7; i++) {
            header.addView(cell("" + WEEK.charAt(i), Color.GRAY));
        }
        LocalDate first = selected.withDayOfMonth(1);
        LocalDate day = first.minusDays(first.getDayOfWeek() % 7);
        while (day.getMonthOfYear() == first.getMonthOfYear() || day.isBefore(first)) {
            LinearLayout week = row();
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                if (day.getMonthOfYear() != first.getMonthOfYear()) {
                    week.addView(cell("", Color.BLACK));
                    continue;
                }
                String key = day.toString("yyyy-MM-dd");
                String mark = holidays.contains(key) ? "休" : workdays.contains(key) ? "班" : "";
                TextView cell = cell(day.getDayOfMonth() + mark + "\n" + label(day),
                        mark.equals("休") ? Color.RED : Color.BLACK);
                cell.setTag(key);
                if (day.equals(selected)) {
                    cell.setBackgroundColor(0xFFDCEBFF);
                }
                final LocalDate date = day;
                cell.setOnClickListener(v -> select(date));
                week.addView(cell);
            }
        }
    }

    private static String label(LocalDate day) {
        String term = SolarTermUtil.getSolarTerm(day);
        if (term != null) {
            return term;
        }
        Lunar lunar = LunarUtil.getLunar(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
        return lunar.lunarDay == 1 ? lunar.lunarMonthStr : lunar.lunarDayStr;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 8, 0, 8);
        cell.setTextColor(color);
        cell.setText(text);
        return cell;
    }
}
