package com.selritro.weather

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.activity.City2ndActivity as CityLevels
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The add-city page (/main/CitySelectActivity), from the city list: search, hot cities, province →
 * city → district, its limits, and the new city's page on the weather tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddCityTest {
    @get:Rule
    val reset = AppReset()

    private lateinit var main: MainActivity
    private lateinit var list: Activity
    private lateinit var toPicker: Intent

    /** The page as the city list's add button opens it (the list from the weather tab's city button on [page]). */
    private fun open(page: Int = 0): Activity {
        AppStart.openCityList(page).let { (main, list) -> this.main = main; this.list = list }
        list.findViewById<View>(R.id.add_city).performClick()
        toPicker = AppStart.nextStarted()!!
        return Robolectric.buildActivity(CitySelectActivity::class.java, toPicker).setup().get()
    }

    /** Types [text] into the search box; the result rows once the query has answered. */
    private fun search(page: Activity, text: String): RecyclerView {
        page.findViewById<EditText>(R.id.et).setText(text)
        val list = page.findViewById<RecyclerView>(R.id.search_list)
        waitFor { list.childCount > 0 || page.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        return list
    }

    private fun cell(grid: ViewGroup, text: String): View =
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { (it as TextView).text == text }

    private fun save(vararg codes: String) = codes.forEach {
        WeatherRepository.appendCity(WeatherBean().apply { regioncode = it; regionname = it })
    }

    @Test
    fun typedNameAddsTheCityAndItsPageShowsOnTheWeatherTab() {
        // Two saved cities, the second on screen when the city button is tapped.
        save("110105", "440100")
        val page = open(1)
        val row = search(page, "天河").getChildAt(0)
        assertEquals("天河区", row.findViewById<TextView>(R.id.tvDistrict).text)
        row.performClick()
        assertEquals(200, shadowOf(page).resultCode)
        assertEquals(listOf("110105", "440100", "440106"), WeatherRepository.getCities().map { it.regioncode })

        shadowOf(list).receiveResult(toPicker, 200, shadowOf(page).resultIntent)
        list.finish()
        shadowOf(main).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // The tab shows the new city's page, with its weather; no page is left under the loading view.
        waitFor { WeatherRepository.cities()[2].tc.isNotEmpty() }
        val pager = main.findViewById<ViewPager>(R.id.vp)
        assertEquals(2, pager.currentItem)
        assertEquals("天河区", main.findViewById<TextView>(R.id.tv_location).text.toString())
        assertEquals(Server.get("weather/home?code=440106").getJSONObject("data").getString("tc"),
            AppStart.cityPage(main, 2).findViewById<TextView>(R.id.temp).text.toString().filter { it.isDigit() || it == '-' })
        pager.currentItem = 1
        AppStart.idle()
        for (index in 1..2) assertEquals(View.GONE, AppStart.cityPage(main, index).findViewById<View>(R.id.layout_error).visibility)
    }

    @Test
    fun pinyinListsTheMatchNoMatchShowsEmptyAndEmptyShowsTheGrids() {
        val page = open()
        val list = search(page, "guang")
        assertEquals(1, list.childCount)
        assertEquals("广州市", list.getChildAt(0).findViewById<TextView>(R.id.tvCity).text)
        assertEquals(View.GONE, page.findViewById<View>(R.id.empty).visibility)
        // The rows of "guang" stay until the new query answers: wait for the hint itself.
        page.findViewById<EditText>(R.id.et).setText("火星")
        waitFor { page.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty).visibility)
        // Emptied, the box shows the hot cities and provinces again, without the hint.
        page.findViewById<EditText>(R.id.et).setText("")
        assertEquals(View.GONE, page.findViewById<View>(R.id.empty).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_gv).visibility)
    }

    @Test
    fun hotCityFromTheServerIsAdded() {
        appViewModel().requestControl()
        waitFor { appViewModel().controlLiveData.value != null }
        val page = open()
        val grid = page.findViewById<ViewGroup>(R.id.gv)
        assertEquals(Server.get("config/control").getJSONArray("hot_city").length(), grid.childCount)
        cell(grid, "杭州").performClick()
        assertEquals(200, shadowOf(page).resultCode)
        assertEquals(0, shadowOf(page).resultIntent.getIntExtra("position", -1))
        assertEquals("330100", WeatherRepository.getCities()[0].regioncode)
    }

    /** The next level that the page opened for a result, started. */
    private fun next(): Pair<Intent, Activity> {
        var started: Intent? = null
        waitFor { started = AppStart.nextStarted(); started != null }
        val intent = started!!
        assertEquals(CityLevels::class.java.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(CityLevels::class.java, intent).setup().get()
    }

    @Test
    fun provinceThenCityThenDistrictAddsTheDistrict() {
        val page = open()
        cell(page.findViewById(R.id.gv2), "广东").performClick()
        val (toCities, cities) = next()
        assertEquals("2", toCities.getStringExtra("floor"))
        cell(cities.findViewById(R.id.gv), "广州市").performClick()
        val (toDistricts, districts) = next()
        assertEquals("3", toDistricts.getStringExtra("floor"))
        cell(districts.findViewById(R.id.gv), "天河区").performClick()
        assertEquals(200, shadowOf(districts).resultCode)

        shadowOf(cities).receiveResult(toDistricts, 200, shadowOf(districts).resultIntent)
        shadowOf(page).receiveResult(toCities, 200, shadowOf(cities).resultIntent)
        assertEquals(200, shadowOf(page).resultCode)
        assertEquals(0, shadowOf(page).resultIntent.getIntExtra("position", -1))
        assertEquals("440106", WeatherRepository.getCities()[0].regioncode)
    }

    @Test
    fun refusesASavedCityAndATenthCity() {
        save("440106")
        val page = open()
        search(page, "天河").getChildAt(0).performClick()
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        // In the district grid the saved district has its own colours; a cell the grid reuses for
        // another district has the plain ones.
        cell(page.findViewById(R.id.gv2), "广东").performClick()
        cell(next().second.findViewById(R.id.gv), "广州市").performClick()
        val grid = next().second.findViewById<GridView>(R.id.gv)
        val saved = cell(grid, "天河区") as TextView
        assertEquals(0xFF2BB5FF.toInt(), saved.currentTextColor)
        val other = (0 until grid.childCount).first { (grid.getChildAt(it) as TextView).text != "天河区" }
        val reused = grid.adapter.getView(other, saved, grid) as TextView
        assertEquals((grid.getChildAt(other) as TextView).text, reused.text)
        assertEquals(0xFF222222.toInt(), reused.currentTextColor)


        save("110101", "110105", "110108", "310101", "310115", "440104", "440304", "440305")
        val full = open()
        cell(full.findViewById(R.id.gv), "北京").performClick()
        assertEquals("最多只能添加9个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(9, WeatherRepository.getCities().size)
    }
}
