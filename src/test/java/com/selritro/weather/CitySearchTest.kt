package com.selritro.weather

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.ServerPollingBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.weather.xinqing.widget.XqSmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The city search page (/main/CitySearchActivity) in its three modes, as the server's poi_search
 * picks them: the city table, AMap input tips, Baidu suggestions (the map SDKs' stand-ins asking
 * the server's place search).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CitySearchTest {
    @get:Rule
    val reset = AppReset()

    private lateinit var main: MainActivity

    private fun startApp() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The page opened from the running app, in the search [mode] that the control config gives: set
     * just before the page reads it, as the app's own control request may still be answering.
     */
    private fun open(mode: String): Activity {
        appViewModel().controlLiveData.value = ControlBean().apply {
            poi_search = listOf(ServerPollingBean.MapSdkSwitch().apply { map_select = mode })
        }
        ARouter.getInstance().build("/main/CitySearchActivity").navigation(main, 1)
        val intent = AppStart.nextStarted()!!
        assertEquals(CitySearchActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CitySearchActivity::class.java, intent).setup().get()
    }

    /** Types [text] and waits for the rows named [expected] (the empty hint when none), then checks them. */
    private fun shows(page: Activity, text: String, nameId: Int, expected: List<String>) {
        val list = page.findViewById<ListView>(R.id.search_list)
        val empty = page.findViewById<View>(R.id.empty)
        val rows = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(nameId).text.toString() } }
        page.findViewById<EditText>(R.id.et).setText(text)
        waitFor { rows() == expected && (empty.visibility == View.VISIBLE) == expected.isEmpty() }
        assertEquals(expected, rows())
        assertEquals(expected.isEmpty(), empty.visibility == View.VISIBLE)
    }

    private fun pick(page: Activity, position: Int) {
        val list = page.findViewById<ListView>(R.id.search_list)
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        assertEquals(200, shadowOf(page).resultCode)
    }

    @Test
    fun cityTableFindsNameAndPinyinTypoShowsEmptyAndPickedCityShowsOnTheWeatherTab() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        startApp()
        val page = open("1")
        shows(page, "tianhe", R.id.tvDistrict, listOf("天河区"))
        shows(page, "天和", R.id.tvDistrict, emptyList())
        shows(page, "天河", R.id.tvDistrict, listOf("天河区"))
        Screens.save(page, "city-search")
        pick(page, 0)
        assertEquals(listOf("110105", "440106"), WeatherRepository.cities().map { it.regioncode })

        // Back on the weather tab, a refresh fetches every saved city; the new one has its page.
        page.finish()
        waitFor { WeatherRepository.cities()[0].refreshTime > 0 }
        main.findViewById<XqSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitFor { WeatherRepository.cities()[1].tc.isNotEmpty() }
        val pager = main.findViewById<ViewPager>(R.id.vp)
        assertEquals(2, pager.adapter!!.count)
        pager.currentItem = 1
        AppStart.idle()
        assertEquals("天河区", main.findViewById<TextView>(R.id.tv_location).text.toString())
        assertEquals(Server.get("weather/home?code=440106").getJSONObject("data").getString("tc"), WeatherRepository.cities()[1].tc)
    }

    @Test
    fun mapSearchesFindServerPlacesTypoShowsEmptyAndPickedPointsShowTheirWeather() {
        startApp()
        // AMap tips keep every place; Baidu suggestions drop those without a district (the city itself).
        val modes = listOf(Triple("2", listOf("广州市", "越秀区", "天河区"), "gd"), Triple("3", listOf("越秀区", "天河区"), "bd"))
        for ((mode, found, src) in modes) {
            val page = open(mode)
            shows(page, "广洲", R.id.tv_name, emptyList())
            shows(page, "广州", R.id.tv_name, found)
            val picked = if (mode == "2") "天河区" else "越秀区"
            pick(page, found.indexOf(picked))
            val place = Server.get("place/search?keyword=" + java.net.URLEncoder.encode(picked, "UTF-8")).getJSONArray("data").getJSONObject(0)
            val added = WeatherRepository.cities().last()
            assertEquals(listOf(picked, place.getDouble("lat").toString(), place.getDouble("lng").toString(), src),
                listOf(added.regionname, added.latitude, added.longitude, added.fromMapSrc))
        }
        // On the weather tab each place gets its region and the server's weather for its point.
        main.findViewById<XqSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitFor { WeatherRepository.cities().all { it.tc.isNotEmpty() } }
        WeatherRepository.cities().forEachIndexed { i, city ->
            val point = "lat=${city.latitude}&lng=${city.longitude}"
            assertEquals(Server.get("place/nearest?$point").getJSONObject("data").getString("code"), city.regioncode)
            val tc = Server.get("weather/home/location?$point&name=x").getJSONObject("data").getString("tc")
            assertEquals(tc, AppStart.cityPage(main, i).findViewById<TextView>(R.id.temp).text.toString().filter { it.isDigit() || it == '-' })
        }
    }
}
