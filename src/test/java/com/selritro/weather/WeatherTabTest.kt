/*
 * Drives MainActivity's weather tab under Robolectric and compares what it shows with the weather
 * server's own answers. It covers current weather, forecasts, the located city's rain text and
 * warnings, paging between cities, pull-to-refresh, the control config and the error view. Each
 * test first stores cities through WeatherRepository at given positions, then builds MainActivity,
 * which loads them. Waiting on the temperature text, on refresh times or on LiveData values is how
 * a test knows a request has finished. appViewModel() is app-wide state shared with the activity,
 * so what it holds after a test's actions is the app's own state.
 */
package com.selritro.weather

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ext.appViewModel
import com.weather.xinqing.widget.XqSmartRefreshLayout
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The weather tab: each saved city's weather, as the weather server gives it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherTabTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun savedCityShowsItsWeatherNow() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val expected = Server.get("weather/home?code=110105").getJSONObject("data")

        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        Screens.save(main, "weather-tab")
        assertEquals("朝阳区", main.findViewById<TextView>(R.id.tv_location).text.toString())
        // Only digits and minus signs are kept from the shown temperature, so any unit is dropped;
        // a shown "-3°" compares as "-3".
        assertEquals(expected.getString("tc"), main.findViewById<TextView>(R.id.temp).text.toString().filter { it.isDigit() || it == '-' })
        // Only the first wt-length characters are compared, so anything the view appends after the
        // condition is ignored.
        assertEquals(expected.getString("wt"), main.findViewById<TextView>(R.id.weather).text.toString().take(expected.getString("wt").length))
        // The AQI number is taken as the first space-separated word of the trimmed text.
        assertEquals(expected.getString("aqi"), main.findViewById<TextView>(R.id.tv_air).text.toString().trim().substringBefore(' '))
        // The card under it: today and tomorrow.
        val twoDays = expected.getJSONArray("wtablesNew")
        // wtablesNew entries 0 and 1 are today and tomorrow.
        assertEquals(twoDays.getJSONObject(0).getString("tcr"), main.findViewById<TextView>(R.id.today_temp).text.toString())
        assertEquals(twoDays.getJSONObject(1).getString("tcr"), main.findViewById<TextView>(R.id.tomorrow_temp).text.toString())
        assertEquals(twoDays.getJSONObject(1).getString("wt"), main.findViewById<TextView>(R.id.tomorrow_weather).text.toString())
        // Below the fold: 24 hours, the 15 days (7 rows until expanded), the 40-day trend and the life indices.
        assertEquals(expected.getJSONArray("ybhs").length(), main.findViewById<RecyclerView>(R.id.hour_weather).adapter!!.itemCount)
        val days = main.findViewById<ViewGroup>(R.id.ll_fif_days)
        // Collapsed, the list holds 7 rows. One click expands it to every ybds day and a second
        // click collapses it back to 7, so the button toggles.
        assertEquals(7, days.childCount)
        main.findViewById<View>(R.id.fif_load_more).performClick()
        assertEquals(expected.getJSONArray("ybds").length(), days.childCount)
        main.findViewById<View>(R.id.fif_load_more).performClick()
        assertEquals(7, days.childCount)
        assertEquals(expected.getString("tcDesc"), main.findViewById<TextView>(R.id.tv_forty_tc).text.toString())
        // The life grid holds one child per entry in homeDetail's descs.
        assertEquals(expected.getJSONObject("homeDetail").getJSONArray("descs").length(), main.findViewById<ViewGroup>(R.id.gl_life).childCount)
    }

    @Test
    fun locatedCityShowsItsRainTextAndWarnings() {
        // The first place that the server warns for today; on a day without warnings, the first place.
        val codes = Server.codes()
        // firstOrNull stops at the first warned code, so it usually needs fewer requests than a
        // full search. When no code has warnings it falls back to codes[0].
        val code = codes.firstOrNull { Server.get("weather/home?code=$it").getJSONObject("data").getJSONArray("warns").length() > 0 } ?: codes[0]
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = code; regionname = "定位"; isLocation = true }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val expected = Server.get("weather/home?code=$code").getJSONObject("data")

        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        assertEquals(expected.getJSONObject("falls").getString("desc"), main.findViewById<TextView>(R.id.rain_tv).text.toString())
        val warns = expected.getJSONArray("warns")
        // The warning view is visible exactly when the server gives at least one warning.
        assertEquals(warns.length() > 0, main.findViewById<View>(R.id.warns).visibility == View.VISIBLE)
        if (warns.length() > 0) {
            val shown = main.findViewById<TextView>(R.id.tv2).text.toString()
            // The view cycles through the warnings, so it may show any of them.
            assertTrue(shown, (0 until warns.length()).any { shown.contains(warns.getJSONObject(it).getString("type")) })
        }
    }

    @Test
    fun pullToRefreshFetchesAgainAndPagesSwipeBetweenCities() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        // The positions 0 and 1 set the pager order that the checks below rely on.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A refreshTime above zero for every city shows that both have loaded. These times are
        // kept as the baseline for the refresh check.
        waitFor { WeatherRepository.cities().all { it.refreshTime > 0 } }
        val fetched = WeatherRepository.cities().map { it.refreshTime }

        val pager = main.findViewById<ViewPager>(R.id.vp)
        assertEquals(2, pager.adapter!!.count)
        pager.currentItem = 1
        AppStart.idle()
        assertEquals("广州市", main.findViewById<TextView>(R.id.tv_location).text.toString())
        // The repository itself must hold the fetched temperature, not only the view.
        assertEquals(Server.get("weather/home?code=440100").getJSONObject("data").getString("tc"), WeatherRepository.cities()[1].tc)

        // The check below is strict, so this pause keeps a fast refresh from landing on the same
        // time value as the first load.
        Thread.sleep(5)
        main.findViewById<XqSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Pull-to-refresh must fetch every saved city again, not only the one on screen: each
        // refreshTime has to grow.
        waitFor { WeatherRepository.cities().map { it.refreshTime }.zip(fetched).all { (now, before) -> now > before } }
        assertTrue(WeatherRepository.cities().map { it.refreshTime }.zip(fetched).all { (now, before) -> now > before })
    }

    @Test
    fun controlConfigIsFetchedAtStart() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The control config arrives asynchronously, so its LiveData stays null until the answer
        // is in.
        waitFor { appViewModel().controlLiveData.value != null }
        val hotCities = Server.get("config/control").getJSONArray("hot_city")
        // Hot cities are compared by code and in order.
        assertEquals((0 until hotCities.length()).map { hotCities.getJSONObject(it).getString("code") },
            appViewModel().controlLiveData.value!!.hot_city!!.map { it.code })
    }

    @Test
    fun failedRequestShowsTheErrorViewAndItsButtonFetchesAgain() {
        // A code the server does not know: the request fails as one to an unreachable server does.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "999999"; regionname = "未知" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val failed = WeatherConstants.LocationCodes.FAIL
        waitFor { appViewModel().weatherStatusLiveData.value == failed }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.error_result).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.scrollview).visibility)

        val statuses = ArrayList<Int>()
        // observeForever delivers the current value at once, which is the FAIL already seen, so
        // the next line clears it.
        appViewModel().weatherStatusLiveData.observeForever { statuses += it }
        statuses.clear()
        AppStart.idle(1100)
        main.findViewById<View>(R.id.btn_net_error).performClick()
        waitFor { statuses.size >= 2 }
        // The retry must report LOADING and then FAIL again, in that order, since the code still
        // fails.
        assertEquals(listOf(WeatherConstants.LocationCodes.LOADING, failed), statuses.take(2))
    }
}
