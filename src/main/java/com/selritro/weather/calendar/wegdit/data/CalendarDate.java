package com.selritro.weather.calendar.wegdit.data;

import com.necer.entity.Lunar;
import com.necer.utils.LunarUtil;

import java.util.GregorianCalendar;

/** A day picked in the date picker, with its Gregorian and lunar texts. */
public class CalendarDate extends GregorianCalendar {
    public CalendarDate(int year, int month, int day) {
        super(year, month - 1, day);
    }

    /** e.g. 2026-12-16. */
    public String getSimpleGregorianDateString() {
        return String.format("%04d-%02d-%02d", get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }

    /** e.g. 丙午马年冬月初八. */
    public String getChineseDateString() {
        Lunar lunar = LunarUtil.getLunar(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        return lunar.lunarYearStr + "年" + lunar.lunarMonthStr + lunar.lunarDayStr;
    }
}
