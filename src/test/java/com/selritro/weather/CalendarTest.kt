/*
 * Runs the calendar's own pages: CalendarActivity opened by ARouter path, the almanac for 16
 * December 2026 opened from the calendar tab, its date picker, its item explanations and the
 * lucky-day search. openAlmanac starts MainActivity, switches to the calendar tab, pages to day
 * and taps its cell. It then calls almanacFromTheBlock, which taps the 宜/忌 block and builds the
 * started AlmanacActivity. months keeps the CalendarView so the block can be reopened later.
 * started drops queued intents until one names the wanted class, and launch builds that activity
 * from it.
 */
package com.selritro.weather

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.privovan.shunxin.calendar.wegdit.CalendarView
import com.selritro.weather.AppStart.idle
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.calendar.activity.AlmanacModernActivity
import com.selritro.weather.calendar.activity.ChooseLuckyDayActivity
import com.selritro.weather.calendar.activity.LuckyDayActivity
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.calendar.wegdit.ButtomTimeSelect
import com.selritro.weather.calendar.wegdit.view.GregorianLunarCalendarView
import com.selritro.weather.weather.MainActivity
import com.weather.xinqing.widget.calendar.XqCalendarToolBar
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The calendar's pages: by path, the almanac day, its date picker, its explanations and the lucky days. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalendarTest {
    @get:Rule
    val reset = AppReset()

    /** A day of the calendar database. */
    private val day = LocalDate(2026, 12, 16)

    private fun text(page: Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    private fun tap(page: Activity, id: Int) {
        idle(600)
        page.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * generateSequence keeps calling nextStarted until it returns null, and intents for other
     * classes are dropped on the way; first throws if none names page, which fails the test.
     */
    private fun started(page: Class<*>): Intent = generateSequence { AppStart.nextStarted() }.first { it.component?.className == page.name }

    private inline fun <reified T : Activity> launch(): T = Robolectric.buildActivity(T::class.java, started(T::class.java)).setup().get()

    /**
     * lateinit, set only by openAlmanac, so almanacFromTheBlock called first would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var months: CalendarView

    /** Starts the app, chooses [day] on the calendar tab and opens the almanac from its 宜/忌 block. */
    private fun openAlmanac(): AlmanacActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(600)
        main.findViewById<View>(R.id.tab2).performClick()
        waitFor { main.findViewById<CalendarView>(R.id.calendar_view)?.currentPage() != null }
        months = main.findViewById(R.id.calendar_view)
        months.toMonth(day)
        // Day cells are tagged with the date's toString, "2026-12-16", and appear only once the
        // December 2026 page has been built.
        waitFor { months.currentPage()?.mcCalendar?.findViewWithTag<View>(day.toString()) != null }
        months.currentPage()!!.mcCalendar.findViewWithTag<View>(day.toString()).performClick()
        return almanacFromTheBlock()
    }

    private fun almanacFromTheBlock(): AlmanacActivity {
        months.currentPage()!!.llYiji.performClick()
        val almanac = launch<AlmanacActivity>()
        // Every later almanac assert reads loaded data, so this waits until the jsyq text is
        // filled.
        waitFor { text(almanac, R.id.tv_almanac_jsyq).isNotEmpty() }
        return almanac
    }

    @Test
    fun calendarPageOpensByPathOnThisMonth() {
        ARouter.getInstance().build("/main/CalendarActivity").navigation()
        val page = launch<CalendarActivity>()
        waitFor { page.findViewById<CalendarView>(R.id.calendar_view)?.currentPage() != null }
        val today = LocalDate()
        assertEquals("${today.year}年${today.monthOfYear}月", page.findViewById<XqCalendarToolBar>(R.id.tool_bar).titleView.text.toString())
        // Opened by path with no extras, the page selects today.
        assertEquals(today, page.findViewById<CalendarView>(R.id.calendar_view).currentPage()!!.mcCalendar.selectedDate)
    }

    @Test
    fun almanacShowsTheChosenDayStepsAndGoesBackToToday() {
        val almanac = openAlmanac()
        assertEquals("2026年12月16日", text(almanac, R.id.tv_calendar_title))
        assertEquals("冬月初八", text(almanac, R.id.tv_almanac_lunar))
        assertEquals("冲马(戊午)\n煞南", text(almanac, R.id.tv_almanac_cs))
        assertEquals("海中金", text(almanac, R.id.tv_almanac_wx))
        assertEquals("箕水豹", text(almanac, R.id.tv_almanac_28star))
        assertEquals("天恩\n天赦\n月恩\n四相", text(almanac, R.id.tv_almanac_jsyq))
        // The almanac spaces 宜 words with two spaces where AlmanacRepository uses one, so "a b"
        // becomes "a  b".
        assertEquals(AlmanacRepository.queryYiJi(day).yi!!.replace(" ", "  "), text(almanac, R.id.tv_almanac_yi))
        Screens.save(almanac, "almanac")

        tap(almanac, R.id.button_date_down)
        // The step may reload asynchronously; the 17th's list starts with 天恩 then 四相, unlike the
        // 16th's, so this text marks the new day.
        waitFor { text(almanac, R.id.tv_almanac_jsyq).startsWith("天恩\n四相") }
        assertEquals("2026年12月17日", text(almanac, R.id.tv_calendar_title))
        assertEquals("天恩\n四相\n阴德\n守日", text(almanac, R.id.tv_almanac_jsyq))
        // Back on the tab, which still has the 16th chosen, its block opens the 16th again.
        almanac.finish()
        val again = almanacFromTheBlock()
        assertEquals("2026年12月16日", text(again, R.id.tv_calendar_title))
        tap(again, R.id.button_date_up)
        assertEquals("2026年12月15日", text(again, R.id.tv_calendar_title))

        // fl_jump_today shows while the shown day is not today and hides after the tap, as the
        // asserts check.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.fl_jump_today).visibility)
        tap(again, R.id.fl_jump_today)
        assertEquals(LocalDate().toString("yyyy年M月d日"), text(again, R.id.tv_calendar_title))
        assertEquals(View.GONE, again.findViewById<View>(R.id.fl_jump_today).visibility)
    }

    @Test
    fun datePickerPicksAGregorianAndALunarDay() {
        val almanac = openAlmanac()
        tap(almanac, R.id.tv_calendar_title)
        var picker = AppStart.dialog<ButtomTimeSelect>(almanac)!!
        var wheels = picker.requireView().findViewById<GregorianLunarCalendarView>(R.id.public_glc_view)
        // In Gregorian mode the wheels hold the year, month 1–12 and day directly: 2027, 1, 20
        // gives 2027年1月20日.
        wheels.yearPicker.value = 2027
        wheels.monthPicker.value = 1
        wheels.dayPicker.value = 20
        picker.requireView().findViewById<View>(R.id.public_bt_affirm).performClick()
        idle()
        assertEquals("2027年1月20日", text(almanac, R.id.tv_calendar_title))

        tap(almanac, R.id.tv_calendar_title)
        picker = AppStart.dialog<ButtomTimeSelect>(almanac)!!
        picker.requireView().findViewById<View>(R.id.public_rb_lunar).performClick()
        wheels = picker.requireView().findViewById(R.id.public_glc_view)
        // The lunar wheels stand on 2026 腊月十三; 2027 正月初一 is 春节.
        assertEquals(2026, wheels.yearPicker.value)
        assertEquals(13, wheels.dayPicker.value)
        wheels.yearPicker.value = 2027
        // In lunar mode the month wheel counts from 0, so 0 is 正月, which gives 2027年2月6日.
        wheels.monthPicker.value = 0
        wheels.dayPicker.value = 1
        picker.requireView().findViewById<View>(R.id.public_bt_affirm).performClick()
        idle()
        assertEquals("2027年2月6日", text(almanac, R.id.tv_calendar_title))
        assertEquals("正月初一", text(almanac, R.id.tv_almanac_lunar))
        assertEquals("春节", text(almanac, R.id.tv_almanac_hs))

        // 2028's sixth month is its leap fifth.
        tap(almanac, R.id.tv_calendar_title)
        picker = AppStart.dialog<ButtomTimeSelect>(almanac)!!
        picker.requireView().findViewById<View>(R.id.public_rb_lunar).performClick()
        wheels = picker.requireView().findViewById(R.id.public_glc_view)
        wheels.yearPicker.value = 2028
        // With the leap month counted in, index 4 is 五月 and index 5 is 闰五月, whose first day is
        // 2028年6月23日.
        wheels.monthPicker.value = 5
        wheels.dayPicker.value = 1
        picker.requireView().findViewById<View>(R.id.public_bt_affirm).performClick()
        idle()
        assertEquals("2028年6月23日", text(almanac, R.id.tv_calendar_title))
        assertEquals("闰五月初一", text(almanac, R.id.tv_almanac_lunar))
    }

    @Test
    fun anAlmanacItemOpensItsExplanation() {
        val almanac = openAlmanac()
        tap(almanac, R.id.layout_wx)
        val page = launch<AlmanacModernActivity>()
        val pager = page.findViewById<ViewPager>(R.id.view_page_almanac_modern)
        waitFor { pager.adapter != null }
        // Tapping layout_wx opens the pager on item 3.
        assertEquals(3, pager.currentItem)
        // rootView of the pager's first child is the whole window, so the wait searches every
        // attached page for the title view.
        val shown = pager.getChildAt(0).rootView
        waitFor { shown.findViewById<View>(R.id.tv_almanac_stand_title) != null }
        Screens.save(page, "almanac-explanation")
        // The 五行 page: the item's description and the day's 纳音 with its explanation.
        val wuXing = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_almanac_stand_title).text.toString() == "五行" }
        assertEquals("今日的柱日干支纳音。", wuXing.findViewById<TextView>(R.id.tv_almanac_stand_desc).text.toString())
        val row = wuXing.findViewById<RecyclerView>(R.id.recycler_stand_desc).getChildAt(0)
        assertEquals("海中金", row.findViewById<TextView>(R.id.modern_title).text.toString())

        // An hour: its page with the hour's facts and 吉 or 凶.
        tap(almanac, R.id.tv_almanac_zi_hour)
        val hours = launch<AlmanacModernActivity>().findViewById<ViewPager>(R.id.view_page_almanac_modern)
        waitFor { hours.adapter != null }
        val zi = (0 until hours.childCount).map { hours.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_almanac_time).text.toString() == "子时" }
        waitFor { zi.findViewById<RecyclerView>(R.id.recycler_almanac_direction).childCount > 0 }
        // The first row of the hour's facts is its gan-zhi, 甲子时 for this day's 子时.
        assertEquals("甲子时", (zi.findViewById<RecyclerView>(R.id.recycler_almanac_direction).getChildAt(0) as TextView).text.toString())
        // The hour's facts stand in its 吉/凶 block, and 宜 below it.
        val block = zi.findViewById<View>(R.id.bg_almanac_title)
        // Pixel layout checks: the facts end at or above the block's bottom, and 宜 starts strictly
        // below it.
        assertTrue(zi.findViewById<View>(R.id.recycler_almanac_direction).bottom <= block.bottom)
        assertTrue(block.bottom < zi.findViewById<View>(R.id.tv_good_modern).top)
    }

    @Test
    fun luckyDaysOfAWordByMonthWeekendsOnlyAndTheirAlmanac() {
        val almanac = openAlmanac()
        tap(almanac, R.id.tv_choose_good)
        val chooser = launch<ChooseLuckyDayActivity>()
        idle()
        val groups = chooser.findViewById<RecyclerView>(R.id.alamanac_rv_choose_lucky_day_group)
        waitFor { groups.childCount > 0 }
        // The first group's inner word list; 嫁娶 is then picked by its text.
        val words = groups.getChildAt(0).findViewById<RecyclerView>(R.id.almanac_rv_choose_lucky_day_group)
        (0 until words.childCount).map { words.getChildAt(it) as TextView }.first { it.text == "嫁娶" }.performClick()
        idle()
        val lucky = launch<LuckyDayActivity>()
        val list = lucky.findViewById<RecyclerView>(R.id.almanac_rv_luckyday)
        waitFor { list.adapter != null }
        val today = LocalDate()
        // Every date from today through one month later inclusive: from 2026-01-31, plusMonths
        // gives 2026-02-28, 28 days apart, so 29 dates.
        val matching = (0..Math.abs(org.joda.time.Days.daysBetween(today, today.plusMonths(1)).days)).map { today.plusDays(it) }
            .filter { "嫁娶" in AlmanacRepository.queryYiJi(it).yi.orEmpty().split(" ") }
        assertEquals("嫁娶宜的日子共有", text(lucky, R.id.tv_search_luck_tips))
        assertEquals(matching.size.toString(), text(lucky, R.id.tv_count_day))
        Screens.save(lucky, "lucky-days")
        // The first day opens its almanac.
        val firstMonth = (list.getChildAt(1) as RecyclerView).getChildAt(0).findViewById<RecyclerView>(R.id.almanac_rc_lucky_inner)
        firstMonth.getChildAt(0).performClick()
        val dayPage = launch<com.selritro.weather.calendar.activity.AlmanacActivity>()
        // The wait ends at once when the first match is after 30 June 2027, so that only the title
        // is then checked.
        waitFor { text(dayPage, R.id.tv_almanac_jsyq).isNotEmpty() || matching[0].isAfter(LocalDate(2027, 6, 30)) }
        assertEquals(matching[0].toString("yyyy年M月d日"), text(dayPage, R.id.tv_calendar_title))

        lucky.findViewById<CheckBox>(R.id.cb_only_week).performClick()
        // Joda numbers Saturday 6 and Sunday 7. The wait ends when the count changes, or at once
        // when every match is already a weekend and the count cannot change.
        waitFor { text(lucky, R.id.tv_count_day) != matching.size.toString() || matching.all { it.dayOfWeek >= 6 } }
        assertEquals(matching.count { it.dayOfWeek >= 6 }.toString(), text(lucky, R.id.tv_count_day))
    }
}
