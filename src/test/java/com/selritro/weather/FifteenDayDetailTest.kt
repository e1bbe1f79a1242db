/*
 * Tests that seed one city, start MainActivity and check the 15-day detail pages against the test
 * server's weather/home reply for that city. weatherTab has to run first in each activity test,
 * because it fills expected, which assertShowsDay reads. openedDetail takes the intent a tap
 * started and builds the detail activity from it. assertShowsDay then checks the pager position
 * and finds the fragment with the matching "position" argument. It compares that fragment's views
 * with the prediction entry at the same index. The last test calls the calendar utilities
 * directly, with no activity.
 */
package com.selritro.weather

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.necer.utils.LunarUtil
import com.necer.utils.SolarTermUtil
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.activity.FifteenWeatherDetailsActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.fragment.FifteenWeatherDetailsFragment
import com.selritro.weather.weather.net.bean.WeatherBean
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The 15-day detail page, opened from the weather tab's 15-day rows and its today/tomorrow cards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FifteenDayDetailTest {
    @get:Rule
    val reset = AppReset()

    /**
     * Set by weatherTab and holds the "data" object of the server reply. Reading it before
     * weatherTab runs throws, because it is lateinit.
     */
    private lateinit var expected: JSONObject

    private fun weatherTab(): MainActivity {
        // The city is added before MainActivity is built, so the weather tab starts with a city to
        // load.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        expected = Server.get("weather/home?code=110105").getJSONObject("data")
        // Polls until the temperature view has text, meaning the home request has been answered
        // and bound. The safe calls count a missing view or missing text as not ready yet.
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        return main
    }

    /** Follows the tap to the detail page it started. */
    private fun openedDetail(): FifteenWeatherDetailsActivity {
        // The !! makes the test fail at once if the tap started no activity.
        val intent = AppStart.nextStarted()!!
        assertEquals(FifteenWeatherDetailsActivity::class.java.name, intent.component!!.className)
        // The idle after setup lets the detail page's posted work run before any assertion reads
        // its views.
        return Robolectric.buildActivity(FifteenWeatherDetailsActivity::class.java, intent).setup().get().also { AppStart.idle() }
    }

    /** The page on show, checked against the server's forecast for that day. */
    private fun assertShowsDay(detail: FifteenWeatherDetailsActivity, index: Int) {
        // index is used both as the pager position and as the index into prediction, so the two
        // must line up.
        assertEquals(index, detail.findViewById<ViewPager>(R.id.vp_fif_details).currentItem)
        // The page is picked by its "position" argument, not by list order, because the fragment
        // manager can hold other pages too. first throws if that page was never created.
        val page = detail.supportFragmentManager.fragments.filterIsInstance<FifteenWeatherDetailsFragment>()
            .first { it.arguments!!.getInt("position") == index }.requireView()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        val day = expected.getJSONArray("prediction").getJSONObject(index)
        // The same index must give the same date in ybds and in prediction, so either list
        // describes that day.
        assertEquals(expected.getJSONArray("ybds").getJSONObject(index).getString("fct"), day.getString("fct"))
        assertEquals(day.getString("tcr"), text(R.id.tv_temp))
        assertEquals(day.getString("wt"), text(R.id.tv_weather_state))
        assertEquals(day.getString("ws"), text(R.id.tv_title_four_data))
        // The date view is filled later than the other fields, so it is polled before being
        // compared.
        waitFor { text(R.id.weather_date).isNotEmpty() }
        // An fct in yyyy-MM-dd form is expected on screen as yyyy.MM.dd.
        assertEquals(day.getString("fct").replace('-', '.'), text(R.id.weather_date))
        assertTrue(text(R.id.weather_lunar_day).isNotEmpty() && text(R.id.weather_day_yi).isNotEmpty())
        // Today's page alone shows the hours and the air quality.
        val today = if (index == 1) View.VISIBLE else View.GONE
        assertEquals(today, page.findViewById<View>(R.id.weather_24_hour).visibility)
        if (index == 1) {
            // The hourly list must hold one row for each ybhs entry.
            assertEquals(expected.getJSONArray("ybhs").length(), page.findViewById<RecyclerView>(R.id.hour_weather).adapter!!.itemCount)
            // The AQI block appears only after its own load, so today waits for it. Other days are
            // checked for GONE at once.
            waitFor { page.findViewById<View>(R.id.weather_cl_aqi).visibility == View.VISIBLE }
        }
        assertEquals(today, page.findViewById<View>(R.id.weather_cl_aqi).visibility)
    }

    @Test
    fun fifteenDayRowOpensItsDayAndSwipingShowsTheNext() {
        val main = weatherTab()
        // Row child 3 is expected to open day 3, so the row order follows the prediction order.
        main.findViewById<ViewGroup>(R.id.ll_fif_days).getChildAt(3).performClick()
        val detail = openedDetail()
        Screens.save(detail, "fifteen-day-detail")
        assertShowsDay(detail, 3)

        // Moves the pager as a swipe would; the idle lets the next page be created and bound.
        detail.findViewById<ViewPager>(R.id.vp_fif_details).currentItem = 4
        AppStart.idle()
        assertShowsDay(detail, 4)
    }

    @Test
    fun todayAndTomorrowCardsOpenTheirDay() {
        val main = weatherTab()
        // The server's today is China time's.
        val today = LocalDate(DateTimeZone.forID("Asia/Shanghai")).toString()
        main.findViewById<View>(R.id.ll_today).performClick()
        val detail = openedDetail()
        // Prediction index 1 must be today, which is why assertShowsDay treats index 1 as today's
        // page.
        assertEquals(today, expected.getJSONArray("prediction").getJSONObject(1).getString("fct"))
        assertShowsDay(detail, 1)

        // Lets 600 ms of queued main-thread work run before the second tap on the same
        // MainActivity.
        AppStart.idle(600)
        main.findViewById<View>(R.id.ll_tomorrow).performClick()
        // The tomorrow card must start a new detail activity that shows index 2.
        assertShowsDay(openedDetail(), 2)
    }

    @Test
    fun lunarDatesAndSolarTermsFollowTheSkies() {
        // 2024-02-10 was the first day of the first month of the 甲辰 (dragon) year; 2023 had a leap second month.
        val newYear = LunarUtil.getLunar(2024, 2, 10)
        // The month and day strings are joined, for example "正月" + "初一".
        assertEquals("正月初一", newYear.lunarMonthStr + newYear.lunarDayStr)
        assertEquals("甲辰龙", newYear.lunarYearStr)
        val leap = LunarUtil.getLunar(2023, 4, 1)
        assertEquals("闰二月十一", leap.lunarMonthStr + leap.lunarDayStr)
        // The winter solstice of 2024 fell on 21 December (17:20 in China), 立春 of 2024 on 4 February.
        assertEquals("冬至", SolarTermUtil.getSolarTerm(LocalDate(2024, 12, 21)))
        assertEquals("立春", SolarTermUtil.getSolarTerm(LocalDate(2024, 2, 4)))
        // getSolarTerm returns null for a day that is not a solar-term day; this is the day after
        // 立春.
        assertEquals(null, SolarTermUtil.getSolarTerm(LocalDate(2024, 2, 5)))
    }
}
