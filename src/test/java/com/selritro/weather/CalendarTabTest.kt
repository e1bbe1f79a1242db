/*
 * Checks the calendar tab of MainActivity: the toolbar title and, for today, another day of this
 * month and the first server holiday from this month on, each day's cell label and almanac block.
 * The test pages the CalendarView to the holiday's month by an offset, waits for the cell's 休 mark
 * and taps it. assertShowsDay compares a page's cell, date, lunar, year and 宜/忌 texts with
 * LunarUtil, SolarTermUtil and AlmanacRepository.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import com.necer.utils.LunarUtil
import com.necer.utils.SolarTermUtil
import com.privovan.shunxin.calendar.wegdit.CalendarView
import com.privovan.shunxin.databinding.ItemCalendarBinding
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.weather.MainActivity
import com.weather.xinqing.widget.calendar.XqCalendarToolBar
import org.joda.time.LocalDate
import org.joda.time.Months
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The calendar tab: the month with lunar days and the server's holidays, and the chosen day's almanac. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalendarTabTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun monthShowsLunarDaysHolidaysAndTheChosenDay() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.idle(600)
        main.findViewById<View>(R.id.tab2).performClick()
        waitFor { main.findViewById<CalendarView>(R.id.calendar_view)?.currentPage() != null }
        val months = main.findViewById<CalendarView>(R.id.calendar_view)
        val today = LocalDate()
        assertEquals("${today.year}年${today.monthOfYear}月", main.findViewById<XqCalendarToolBar>(R.id.tool_bar).titleView.text.toString())
        assertShowsDay(months.currentPage()!!, today)
        Screens.save(main, "calendar-tab")

        // Another day of the month, tapped.
        val other = today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1)
        months.currentPage()!!.mcCalendar.findViewWithTag<View>(other.toString()).performClick()
        assertShowsDay(months.currentPage()!!, other)

        // Paged to the next month holding one of the server's holidays: marked 休, and tapped.
        val holiday = (today.year..today.year + 1).flatMap { year ->
            Server.get("calendar/holidays?service=App.Tools.Holiday&year=$year").keys().asSequence().toList()
        }.map { LocalDate(it) }.filter { !it.isBefore(today.withDayOfMonth(1)) }.minOrNull()!!
        // The offset is months between first days: today in March and a holiday in May gives 2, so
        // the pager jumps two pages without smooth scrolling, and 0 stays put.
        months.setCurrentItem(months.currentItem + Months.monthsBetween(today.withDayOfMonth(1), holiday.withDayOfMonth(1)).months, false)
        // A lambda, so each call looks the cell up again on whatever page is current after
        // redraws.
        val cell = { months.currentPage()!!.mcCalendar.findViewWithTag<TextView>(holiday.toString()) }
        waitFor { cell().text.contains("休") }
        // The cell text begins with the day number then 休, e.g. "1休" for a holiday on the 1st.
        assertTrue(cell().text.startsWith("${holiday.dayOfMonth}休"))
        cell().performClick()
        assertShowsDay(months.currentPage()!!, holiday)
    }

    private fun assertShowsDay(page: ItemCalendarBinding, day: LocalDate) {
        val lunar = LunarUtil.getLunar(day.year, day.monthOfYear, day.dayOfMonth)
        val cell = page.mcCalendar.findViewWithTag<TextView>(day.toString()).text.toString()
        // A cell's second line is the solar term if the day has one, else the lunar month's name
        // on lunar day 1, else the lunar day's name.
        assertEquals(SolarTermUtil.getSolarTerm(day) ?: if (lunar.lunarDay == 1) lunar.lunarMonthStr else lunar.lunarDayStr, cell.substringAfter('\n'))
        assertTrue(page.tvCalendarDate.text.startsWith("${day.year}年${day.monthOfYear}月${day.dayOfMonth}日"))
        assertEquals("农历" + lunar.lunarMonthStr + lunar.lunarDayStr, page.tvCalendarLunar.text.toString())
        // The year line begins with the first two characters of the lunar year string followed by
        // 年.
        assertTrue(page.tvCalendarGz.text.startsWith(lunar.lunarYearStr.take(2) + "年"))
        val yiJi = AlmanacRepository.queryYiJi(day)
        assertEquals("宜 " + yiJi.yi, page.tvYi.text.toString())
        assertEquals("忌 " + yiJi.ji, page.tvJi.text.toString())
    }
}
