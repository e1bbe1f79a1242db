package com.selritro.weather

import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.calendar.wegdit.CalendarView
import com.selritro.weather.AppStart.waitFor
import com.weather.xinqing.widget.calendar.XqCalendarToolBar
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The calendar's pages opened by path. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun calendarPageOpensByPathOnThisMonth() {
        ARouter.getInstance().build("/main/CalendarActivity").navigation()
        val page = Robolectric.buildActivity(CalendarActivity::class.java, AppStart.nextStarted()).setup().get()
        waitFor { page.findViewById<CalendarView>(R.id.calendar_view)?.currentPage() != null }
        val today = LocalDate()
        assertEquals("${today.year}年${today.monthOfYear}月", page.findViewById<XqCalendarToolBar>(R.id.tool_bar).titleView.text.toString())
        assertEquals(today, page.findViewById<CalendarView>(R.id.calendar_view).currentPage()!!.mcCalendar.selectedDate)
    }
}
