/*
 * Opens the older city screens through their ARouter paths under Robolectric and checks what they
 * store in CityRepository. The tests cover search, the add page with hot cities and location, the
 * manage list, and the drawer home. open navigates by path, asserts the started intent targets the
 * expected class and builds that activity from the intent. saved reads the user cities as (code,
 * name) pairs, and save seeds one city with its code as addTime. Location tests set the
 * weather.location property, grant location permissions and enable GPS; the After hook clears the
 * property afterwards.
 */
package com.selritro.weather

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.weather.common.db.entity.UserWeatherCity
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.AppStart.waitFor
import com.google.gson.Gson
import com.selritro.weather.app.mvp.ui.activity.MainActivity
import com.selritro.weather.commonsdk.city.CityRepository
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.mvp.ui.activity.CityAddActivity
import com.selritro.weather.weather.mvp.ui.activity.CityManageActivity
import com.selritro.weather.weather.mvp.ui.activity.SearchCityActivity
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.mvp.ui.activity.WeatherTrendActivity
import com.selritro.weather.weather.mvp.ui.fragment.CityWeatherFragment
import com.selritro.weather.weather.mvp.ui.fragment.WeatherFragment
import com.selritro.weather.weather.widget.refresh.SmartRefreshLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The older generation's city pages (weather.mvp), each opened by its route as ARouter opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderCitiesTest {
    @get:Rule
    val reset = AppReset()

    /**
     * Runs after each test so a location set by one test does not remain for the next test in the
     * same JVM.
     */
    @After
    fun forgetLocation() {
        System.clearProperty("weather.location")
    }

    /**
     * The reified T lets the helper compare the started intent's class with T and build T from
     * that same intent, so the router's extras reach the page.
     */
    private inline fun <reified T : Activity> open(path: String): T {
        // Navigation without a context starts the activity from the application; Robolectric only
        // records that start, and nextStarted returns it.
        ARouter.getInstance().build(path).navigation()
        val intent = AppStart.nextStarted()!!
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { AppStart.idle() }
    }

    /**
     * blockingFirst takes the repository's current list once; pairs compare directly with expected
     * lists, order included.
     */
    private fun saved() = CityRepository.getUserCities().blockingFirst().map { it.cityCode to it.cityName }

    /**
     * addTime takes the city code, so each seeded city gets a distinct time; default marks the
     * city as the default location city.
     */
    private fun save(code: Int, name: String, default: Boolean = false) =
        CityRepository.saveUserCity(UserWeatherCity().apply { cityCode = code; cityName = name; addTime = code.toLong(); isLocationDefault = default }, false)

    /** Types [text] on the search page and taps the first result. */
    private fun searchAndPick(page: SearchCityActivity, text: String) {
        // Setting the text starts the search; the first result row exists only after results are
        // bound, hence the wait.
        page.findViewById<EditText>(R.id.etSearchCity).setText(text)
        val list = page.findViewById<RecyclerView>(R.id.searchCityRecycler)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun searchFindsACityByPinyinAndAddsIt() {
        // One city is saved already, so the new one must come after it in the list.
        save(110105, "朝阳区")
        val page = open<SearchCityActivity>("/public_weather/SearchCityActivity")
        // Pinyin input, not Chinese characters, must still find the district saved below as
        // 440106.
        searchAndPick(page, "tianhe")
        waitFor { saved().size == 2 }
        Screens.save(page, "older-city-search")
        assertEquals(listOf(110105 to "朝阳区", 440106 to "天河区"), saved())
    }

    /** Eight saved cities are the most: a ninth is refused with the page's tip. */
    @Test
    fun aNinthCityIsRefused() {
        // Eight cities with distinct codes fill the list to its limit before the page opens.
        listOf(110000, 110101, 110105, 110108, 120000, 310000, 310101, 310115).forEach { save(it, "城市$it") }
        val page = open<SearchCityActivity>("/public_weather/SearchCityActivity")
        searchAndPick(page, "天河")
        // The refusal is reported only as a toast, and the saved list keeps its eight cities.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("最多只能添加8个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(8, saved().size)
    }

    /** The add-city page with the server's control config (its hot cities) loaded, as the app loads it at start. */
    private fun openAddCity(): Pair<CityAddActivity, GridView> {
        // The control config is parsed from the server's config/control JSON into the shared view
        // model before the page opens, as the app does at start.
        appViewModel().controlLiveData.value = Gson().fromJson(Server.get("config/control").toString(), ControlBean::class.java)
        val page = open<CityAddActivity>("/public_weather/CityAddActivity")
        val grid = page.findViewById<GridView>(R.id.gvHotCity)
        // The grid adds its children only after layout, so hotCity can look up names once this
        // wait ends.
        waitFor { grid.childCount > 0 }
        return page to grid
    }

    /**
     * Only laid-out children are searched; first throws if no child has the given name.
     */
    private fun hotCity(grid: GridView, name: String) =
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.findViewById<TextView>(R.id.hotCityName).text == name }

    @Test
    fun hotCityAndTheLocatedCityAreAdded() {
        val (page, grid) = openAddCity()
        // Tapping a hot city saves it under its code and name.
        hotCity(grid, "上海").performClick()
        waitFor { saved().isNotEmpty() }
        assertEquals(listOf(310000 to "上海"), saved())
        // It takes its place from the city table, as the server's data file has it.
        val place = File("stubs/server/cities.tsv").readLines().first { it.startsWith("310000\t") }.split('\t')
        assertEquals(place[5] to place[6], CityRepository.getUserCities().blockingFirst().single().let { it.lat to it.lng })

        // The location answer for this test; together with granted permissions and an enabled GPS
        // provider it lets the fetch on tvNowFetch run.
        System.setProperty("weather.location", "39.9219,116.4436,北京市,北京市,朝阳区")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(page.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        page.findViewById<View>(R.id.tvNowFetch).performClick()
        val tips = page.findViewById<TextView>(R.id.tvNowTips)
        // The tips text fills once the located district is resolved.
        waitFor { tips.text.isNotEmpty() }
        Screens.save(page, "older-city-add")
        assertEquals("朝阳区", tips.text.toString())
        // The located city is appended after the hot city, and the repository reports it as the
        // location city.
        assertEquals(listOf(310000 to "上海", 110105 to "朝阳区"), saved())
        assertEquals(true, CityRepository.getLocationCity().blockingFirst().isLocationCity)
    }

    /** A hot city saved already shows marked, and tapping it saves no second one. */
    @Test
    fun aSavedHotCityIsMarkedAndNotAddedTwice() {
        // Guangzhou is saved before the page opens, so the grid can show it marked.
        save(440100, "广州")
        val (_, grid) = openAddCity()
        val guangzhou = hotCity(grid, "广州")
        // A saved hot city's name is drawn in the marking colour.
        assertEquals(Color.parseColor("#2D92FC"), guangzhou.findViewById<TextView>(R.id.hotCityName).currentTextColor)
        guangzhou.performClick()
        // The add (on a worker thread) ends by opening the drawer home.
        waitFor { AppStart.nextStarted()?.component?.className == MainActivity::class.java.name }
        // Still a single Guangzhou: the second tap saved nothing new.
        assertEquals(listOf(440100 to "广州"), saved())
    }

    @Test
    fun cityListSetsTheDefaultCityAndDeletesOne() {
        // Beijing starts as the default city; the test then moves the default to the third row.
        save(110000, "北京", default = true)
        save(310000, "上海")
        save(440100, "广州")
        val page = open<CityManageActivity>("/public_weather/CityManageActivity")
        val list = page.findViewById<RecyclerView>(R.id.cityManageRc)
        // Rows by adapter position; !! fails when that row is not laid out.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // The list is refreshed with each city's weather from the server.
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.cityManageWeather)?.text?.isNotEmpty() == true }
        assertEquals(listOf("北京", "上海", "广州"), (0..2).map { row(it).findViewById<TextView>(R.id.cityManageName).text.toString() })

        // Taps the default button of row 2, which is Guangzhou.
        row(2).findViewById<View>(R.id.cityManageDefault).performClick()
        // single asserts that exactly one default city remains, now code 440100.
        waitFor { CityRepository.getUserCities().blockingFirst().single { it.isLocationDefault }.cityCode == 440100 }
        // Lets the list rebind before the row's label is read.
        AppStart.idle()
        assertEquals("默认", row(2).findViewById<TextView>(R.id.cityManageDefault).text.toString())

        // The title bar's right button switches the list to its editing state, where the rows'
        // delete buttons are tapped.
        page.findViewById<View>(R.id.public_text_right).performClick()
        AppStart.idle()
        // Deletes row 1, Shanghai, so Guangzhou moves up to row 1.
        row(1).findViewById<View>(R.id.deleteCityIv).performClick()
        // Waits for both the repository and the list, since the row text updates after the delete
        // is stored.
        waitFor { saved().size == 2 && row(1).findViewById<TextView>(R.id.cityManageName).text.toString() == "广州" }
        AppStart.idle()
        Screens.save(page, "older-city-manage")
        assertEquals(listOf(110000 to "北京", 440100 to "广州"), saved())
        assertEquals("广州", row(1).findViewById<TextView>(R.id.cityManageName).text.toString())
    }

    /** Opening a city from the city list brings back the drawer /app/MainActivity (singleTask) with its home. */
    @Test
    fun openingACityBringsBackTheDrawerHome() {
        save(110000, "北京", default = true)
        save(310000, "上海")
        // Sets the permission-request flag that the launch test sees set once permissions are
        // answered.
        SpUtils.putBoolean("sp_permission_has_request", true)
        ARouter.getInstance().build("/app/MainActivity").navigation()
        val main = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextStarted()!!).setup()
        AppStart.idle()
        val pager = main.get().findViewById<View>(R.id.weather_vp_main) as ViewPager
        // The pager has one page per saved city, so two.
        waitFor { pager.adapter?.count == 2 }
        assertEquals(0, pager.currentItem)

        // Pausing and stopping the home stands for leaving it for the city list, so it can later
        // take a new intent.
        main.pause().stop()
        val page = open<CityManageActivity>("/public_weather/CityManageActivity")
        val list = page.findViewById<RecyclerView>(R.id.cityManageRc)
        // Finds a row by its name among the laid-out children rather than by position; single
        // requires exactly one match.
        fun row(name: String) = list.children.single { it.findViewById<TextView>(R.id.cityManageName)?.text == name }
        waitFor { list.children.any { it.findViewById<TextView>(R.id.cityManageName)?.text == "上海" } }
        row("上海").findViewById<View>(R.id.showCityManageContainer).performClick()
        val intent = AppStart.nextStarted()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The home is singleTask, so the intent goes to the same instance through newIntent, which
        // is then brought back through restart, start and resume.
        main.newIntent(intent).restart().start().resume()
        AppStart.idle()
        Screens.save(main.get(), "older-drawer-home")
        assertEquals(2, pager.adapter!!.count)
        // Shanghai is the second saved city, so the pager must move to index 1.
        waitFor { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
    }

    /** With the location answering, the home reloads once with the new fix; a pull on the located feed then ends, and its rain line opens the trend page. */
    @Test
    fun locatedFeedPullEndsAndItsRainLineOpensTheTrend() {
        System.setProperty("weather.location", "39.9219,116.4436,北京市,北京市,朝阳区")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        CityRepository.saveUserCity(UserWeatherCity().apply {
            // A saved GPS city whose fix is ten minutes old, at the same coordinates as the
            // location answer set above.
            cityCode = 110105; cityName = "朝阳区"; isLocationGps = true; cityLat = "39.9219"; cityLng = "116.4436"; locationTime = System.currentTimeMillis() - 10 * 60_000L
        }, false)
        SpUtils.putBoolean("sp_permission_has_request", true)
        ARouter.getInstance().build("/app/MainActivity").navigation()
        val main = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextStarted()!!).setup().get()
        // The home holds one WeatherFragment; its child manager holds the city pages.
        val home = main.supportFragmentManager.fragments.filterIsInstance<WeatherFragment>().single()
        // Returns the city page that is resumed, or null while none is, or when more than one is.
        fun feed() = home.childFragmentManager.fragments.filterIsInstance<CityWeatherFragment>().singleOrNull { it.isResumed }
        fun refresh(feed: CityWeatherFragment) = feed.requireView().findViewById<SmartRefreshLayout>(R.id.city_weather_srl)
        // The fix is ten minutes old: the feed locates again, and the home reloads with the new fix.
        waitFor { feed()?.cityWeather != null }
        // Starts a pull refresh from code.
        refresh(feed()!!).autoRefresh()
        AppStart.idle(1000)
        // Waits until a resumed page has its weather and its refresh has ended.
        waitFor { feed()?.let { it.cityWeather != null && !refresh(it).isRefreshing } == true }
        val page = feed()!!
        // Twenty short rounds of looper time and real time; the page shown must stay the same
        // instance and not be refreshing, so the home reloaded only once.
        repeat(20) { AppStart.idle(50); Thread.sleep(20) }
        assertSame(page, feed())
        assertFalse(refresh(page).isRefreshing)
        val trend = page.requireView().findViewById<TextView>(R.id.trendDescTv)
        // Waits for the trend line to become visible before tapping it.
        waitFor { trend.visibility == View.VISIBLE }
        trend.performClick()
        AppStart.idle()
        // The tap must start the trend page.
        assertEquals(WeatherTrendActivity::class.java.name, AppStart.nextStarted()!!.component!!.className)
    }
}
