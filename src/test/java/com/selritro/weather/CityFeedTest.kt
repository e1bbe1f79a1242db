/*
 * Robolectric tests that save cities through CityRepository and take the weather home fragment
 * from the WeatherInfoService route. They attach it to a bare FragmentActivity and check the
 * per-city feed, the city pager and the warning ticker. Every expected value is read from the test
 * Server answer for the same city code, which is the same source the app reads. openHome must run
 * before any view lookup. Rows are scrolled into view and the looper idled before they are read,
 * because a RecyclerView binds only the rows it lays out.
 */
package com.selritro.weather

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.weather.common.db.entity.UserWeatherCity
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.commonservice.weather.service.WeatherInfoService
import com.selritro.weather.commonsdk.city.CityRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.mvp.ui.activity.CCTVWeatherActivity
import com.selritro.weather.weather.mvp.ui.activity.FifteenWeatherDetailsActivity
import com.selritro.weather.weather.mvp.ui.adapter.CocolonType
import com.selritro.weather.weather.mvp.ui.dialog.LiveIndexDialog
import com.selritro.weather.weather.mvp.ui.fragment.CityWeatherFragment
import com.selritro.weather.weather.mvp.ui.fragment.WeatherFragment
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.widget.refresh.SmartRefreshLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.selritro.weather.weather.mvp.ui.activity.WeatherWarnActivity
import com.selritro.weather.weather.widget.VerticalTextview
import com.selritro.weather.weather.widget.weather.Day15Weather
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The older generation's weather home and city feed (weather.mvp), hosted as the drawer MainActivity hosts them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CityFeedTest {
    @get:Rule
    val reset = AppReset()

    /**
     * Each call sends a new Server.get for the code and returns only its data object, such as
     * regionname, tc, wt, ybds, ybhs, cctv and warns.
     */
    private fun home(code: String): JSONObject = Server.get("weather/home?code=$code").getJSONObject("data")

    /** Saves the cities, then puts the weather home from its route provider into an activity's content, as /app/MainActivity does. */
    private fun openHome(vararg codes: String): Pair<FragmentActivity, WeatherFragment> {
        // Each code is saved under the region name the server gives it, with false as the second
        // argument. Codes must be all digits, because toInt throws NumberFormatException
        // otherwise.
        codes.forEach { code ->
            CityRepository.saveUserCity(UserWeatherCity().apply { cityCode = code.toInt(); cityName = home(code).getString("regionname") }, false)
        }
        // setup drives the activity through create, start and resume, so it is ready to take a
        // fragment at once. android.R.id.content is its root content frame.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment is not constructed directly. It comes from the service found at this
        // ARouter path, and the cast fails if the route yields another type.
        val service = ARouter.getInstance().build("/public_weather/service/WeatherInfoService").navigation() as WeatherInfoService
        val weather = service.getWeatherFragment(true) as WeatherFragment
        // commitNow attaches the fragment synchronously, so its view exists before idling. A plain
        // commit would leave the transaction pending.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, weather).commitNow()
        // Idling runs the work the fragment posted while starting, before the pair is returned to
        // the test.
        AppStart.idle()
        return host to weather
    }

    /**
     * requireView throws if the feed has no view yet, so call this only after the home has been
     * attached.
     */
    private fun feedList(feed: CityWeatherFragment) = feed.requireView().findViewById<RecyclerView>(R.id.weather_rc_city_weather)

    /**
     * The !! below fails the test if the row still has no bound holder after scrolling and idling.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppStart.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Job 4: a city's feed shows its weather now, 15 days, CCTV, 24 hours, indices and news, and pulls to refresh. */
    @Test
    fun cityFeedShowsTheCitysWeatherAndPullsToRefresh() {
        // The control config is set before the home opens, with an info_stream of one entry, so
        // the feed is built under it. The expected rows below end with the news row.
        appViewModel().controlLiveData.value = ControlBean().apply { info_stream = listOf(ControlBean.InfoStreamBean()) }
        // The expected data is read before the home opens.
        val data = home("110105")
        val (host, weather) = openHome("110105")
        // single() fails if the home holds no city feed or more than one. One city was saved here,
        // so exactly one is required.
        val feed = weather.childFragmentManager.fragments.filterIsInstance<CityWeatherFragment>().single()
        val list = feedList(feed)
        // The view can exist before its adapter is set, so the test waits for the adapter before
        // the screenshot and the row checks.
        waitFor { list.adapter != null }
        Screens.save(host, "city-feed")

        val rows = (list.adapter as CocolonType).a().map { it.viewType }
        // This order fixes the positions used through the rest of the test: 0 header, 1 upper, 2
        // top ad, 3 middle (the CCTV tap), 5 ybhs hours, 6 life indices and 8 news.
        assertEquals(listOf(CocolonType.headerType(), CocolonType.upperType(), CocolonType.adTopType(), CocolonType.middleType(),
            CocolonType.adMiddleType(), CocolonType.ybhsType(), CocolonType.lifeType(), CocolonType.adBottomType(), CocolonType.newsType()), rows)
        // The header row must show the server's tc and wt text unchanged.
        val now = row(list, 0)
        assertEquals(data.getString("tc"), now.findViewById<TextView>(R.id.weather_textview).text.toString())
        assertEquals(data.getString("wt"), now.findViewById<TextView>(R.id.weather_tv).text.toString())

        // Pulling down asks the server again, past the five-minute cache.
        val before = feed.cityWeather!!.requestDate
        val refresh = feed.requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl)
        // autoRefresh starts the pull-to-refresh from code, as a drag down would.
        refresh.autoRefresh()
        // Both conditions are awaited together: the request date must have changed and the spinner
        // must have stopped. A refresh whose answer has arrived but whose spinner still shows is
        // therefore not taken as finished.
        waitFor { feed.cityWeather!!.requestDate != before && !refresh.isRefreshing }
        assertNotEquals(before, feed.cityWeather!!.requestDate)
        assertFalse(refresh.isRefreshing)

        // An ad row stays folded: the ad SDK answers "no ad".
        assertEquals(View.GONE, row(list, 2).visibility)

        // This is the second ybds entry. After the list tab is clicked, its range, tcd and tcn
        // joined by ～ with degree signs, must appear among row 1's texts.
        val day = data.getJSONArray("ybds").getJSONObject(1)
        // Row 1 is looked up again after each step rather than kept, because re-binding can
        // replace its views.
        row(list, 1).findViewById<View>(R.id.list_15_day).performClick()
        AppStart.idle()
        assertTrue(AppStart.texts(row(list, 1)).contains("${day.getString("tcd")}°～${day.getString("tcn")}°"))
        // The 15 days' chart: a tap on a day opens it; once its days are replaced by none, a tap there opens nothing.
        row(list, 1).findViewById<View>(R.id.trend_15_day).performClick()
        AppStart.idle()
        val chart = row(list, 1).findViewById<Day15Weather>(R.id.day15_weather)
        // Sends a down and an up 50 ms apart at one thirtieth of the chart's width and half its
        // height, a tap near the left edge. For a chart 600 px wide the tap lands at x = 20. After
        // idling, it returns the next started intent, or null if nothing started.
        fun tapChart(): Intent? {
            val t = SystemClock.uptimeMillis()
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.width / 30f, chart.height / 2f, 0))
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, chart.width / 30f, chart.height / 2f, 0))
            AppStart.idle(600)
            return AppStart.nextStarted()
        }
        // While the chart has days, the tap starts FifteenWeatherDetailsActivity.
        assertEquals(FifteenWeatherDetailsActivity::class.java.name, tapChart()!!.component!!.className)
        // The chart is left with no days, and the same tap must then start nothing.
        chart.setWeathers(emptyList())
        AppStart.idle()
        assertNull(tapChart())

        // Row 5 is the hourly strip. Its first hour is expected to show the first ybhs entry's
        // weatherDetail.tc followed by a degree sign.
        val hours = AppStart.texts(row(list, 5))
        assertTrue(hours.contains("现在"))
        assertTrue(hours.contains(data.getJSONArray("ybhs").getJSONObject(0).getJSONObject("weatherDetail").getString("tc") + "°"))
        // Row 8 is the news row, recognised by its title text among the row's texts.
        assertTrue(AppStart.texts(row(list, 8)).contains("资讯"))

        // An index opens its explanation.
        val clothes = AppStart.views(row(list, 6)).first { it.id == R.id.weather_tv_life_name && (it as TextView).text == "穿衣" }
        (clothes.parent as View).performClick()
        AppStart.idle()
        // The index opens a dialog rather than an activity, so it is read from ShadowDialog. The
        // cast fails if some other dialog was shown last.
        val dialog = ShadowDialog.getLatestDialog() as LiveIndexDialog
        assertEquals("穿衣指数", dialog.tv_title_name.text.toString())
        dialog.btn_ok.performClick()

        // The CCTV row opens the day's video.
        row(list, 3).performClick()
        AppStart.idle()
        // nextStarted gives back the intent the click started. The activity is not built here, so
        // the test checks the intent's target class and extras.
        val cctv = AppStart.nextStarted()!!
        assertEquals(CCTVWeatherActivity::class.java.name, cctv.component!!.className)
        // The video address must pass through under the CCTV_MP4_URL extra, equal to the server's
        // cctv.video_url.
        assertEquals(data.getJSONObject("cctv").getString("video_url"), cctv.getStringExtra("CCTV_MP4_URL"))
    }

    /** Job 3: the weather home pages through the saved cities, its title naming the shown one. */
    @Test
    fun weatherHomePagesThroughTheCities() {
        // The cities are saved in this order, so page 0 is 110105 and page 1 is 440100.
        val (_, weather) = openHome("110105", "440100")
        val pager = weather.requireView().findViewById<ViewPager>(R.id.weather_vp_main)
        val title = weather.requireView().findViewById<TextView>(R.id.weahter_tv_city_name)
        // The adapter appears, or its count grows, only after the saved cities are loaded, so the
        // test waits for two pages.
        waitFor { pager.adapter?.count == 2 }
        assertEquals(home("110105").getString("regionname"), title.text.toString())

        // Setting currentItem turns the page as a swipe would, and the title must follow it to the
        // second city.
        pager.currentItem = 1
        AppStart.idle()
        val second = home("440100")
        assertEquals(second.getString("regionname"), title.text.toString())
        // The feed is chosen by its city code rather than by its index among the child fragments.
        val feed = weather.childFragmentManager.fragments.filterIsInstance<CityWeatherFragment>().first { it.cityDataBean.cityCode == 440100 }
        // The second city's weather may still be loading after the page turn.
        waitFor { feed.cityWeather != null }
        assertEquals(second.getString("tc"), row(feedList(feed), 0).findViewById<TextView>(R.id.weather_textview).text.toString())
    }

    /** A city's warning ticker opens the warnings page at the tapped warning, a tab for each. */
    @Test
    fun warningTickerOpensTheWarningsPage() {
        // A place of the server's with warnings today.
        val code = Server.codes().first { home(it).getJSONArray("warns").length() > 0 }
        // The warnings are kept in server order, which the tab order below must match.
        val warns = home(code).getJSONArray("warns").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val (_, weather) = openHome(code)
        val list = feedList(weather.childFragmentManager.fragments.filterIsInstance<CityWeatherFragment>().single())
        waitFor { list.adapter != null }
        // VerticalTextview shows one warning at a time. Clicking its current view starts the
        // warnings page for that warning.
        row(list, 0).findViewById<VerticalTextview>(R.id.weather_warn).currentView.performClick()
        val intent = AppStart.nextStarted()!!
        // The recorded intent is built into a real activity, so the page gets the same extras the
        // ticker sent.
        val page = Robolectric.buildActivity(WeatherWarnActivity::class.java, intent).setup().get()
        AppStart.idle()
        Screens.save(page, "older-warnings")

        val tabs = page.findViewById<TabLayout>(R.id.warnTabLayout)
        // There is one tab per warning, in server order, each titled with the warning's type
        // followed by 预警.
        assertEquals(warns.map { it.getString("type") + "预警" }, (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        val pager = page.findViewById<ViewPager>(R.id.warnPage)
        // With -1 as the default, a missing extra makes the next assertion fail, because a pager's
        // currentItem is never negative.
        val index = intent.getIntExtra("warn_page_index", -1)
        assertEquals(index, pager.currentItem)
        val warn = warns[index]
        // FragmentPagerAdapter.instantiateItem returns the fragment already attached for that
        // position when there is one, so this reads the page on screen.
        val shown = ((pager.adapter as FragmentPagerAdapter).instantiateItem(pager, index) as Fragment).requireView()
        assertEquals(warn.getString("type") + warn.getString("level") + "预警", shown.findViewById<TextView>(R.id.weather_warn_tv).text.toString())
        // The content text drops everything from the last full-width parenthesis on. For example,
        // a desc of A（B） is expected as A, and a desc without one is expected whole.
        assertEquals(warn.getString("desc").substringBeforeLast("（"), shown.findViewById<TextView>(R.id.weather_warn_content_tv).text.toString())
    }
}
