/*
 * Checks which air-quality page a tap on the weather tab's AQI starts, chosen by map_select in the
 * control config, and that the second page shows the server's AQI and opens a ranking list. Both
 * tests go through tapAqi. It saves one city, starts MainActivity, waits for tv_air, may push a
 * ControlBean into the shared view model, taps, and returns the next started intent. The second
 * test builds each started activity from its intent, waits on its views, saves screenshots and
 * compares the views with the JSON that Server returns for the same paths. AppReset clears the
 * app's singletons after each test, so the saved city and config don't carry over.
 */
package com.selritro.weather

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.melrivik.baselibray.wegdit.shapview.ShapeLinearLayout
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.ServerPollingBean
import com.selritro.weather.weather.net.bean.WeatherBean
import common.ui.widget.view.base.BaseAirBoardView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Air quality: the weather tab's AQI opens the AMap page when the control says "2", else the Baidu one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AirQualityTest {
    /**
     * after() runs when each test ends, so the city saved by tapAqi and any pushed ControlBean do
     * not reach the next test.
     */
    @get:Rule
    val reset = AppReset()

    /** Opens the weather tab on Guangzhou and taps its AQI; the started intent. */
    private fun tapAqi(mapSelect: String?): android.content.Intent {
        // Index 0 makes Guangzhou the first saved city, so the main screen's first weather page
        // and its tv_air belong to code 440100, which the intent's extras are later checked
        // against.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<View>(R.id.tv_air)?.visibility == View.VISIBLE }
        // The config is set only once tv_air shows, so it arrives after the page has loaded. With
        // null no ControlBean is set, and the test of that case expects AirBdActivity.
        if (mapSelect != null) appViewModel().controlLiveData.value = ControlBean().apply {
            map_sdk_switch = listOf(ServerPollingBean.MapSdkSwitch().apply { map_select = mapSelect })
        }
        main.findViewById<View>(R.id.tv_air).performClick()
        // The !! fails the test at once if the tap started nothing; nextStarted skips permission
        // prompts, so a prompt raised by the main screen is not taken for the air page.
        return AppStart.nextStarted()!!
    }

    /** The AMap page itself stops at its arc's colours, literals that the code hides (Color.parseColor("")). */
    @Test
    fun mapSelect2OpensTheAmapAirPage() {
        val intent = tapAqi("2")
        assertEquals(AirActivity::class.java.name, intent.component!!.className)
        assertEquals("440100", intent.getStringExtra("code"))
        assertEquals("广州市", intent.getStringExtra("name"))
    }

    @Test
    fun otherMapSelectOpensTheBaiduAirPageAndItsRank() {
        val intent = tapAqi(null)
        assertEquals(AirBdActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(AirBdActivity::class.java, intent).setup().get()
        // Reads the same payload the page loads, so the expected description and AQI come from the
        // server's data rather than from literals.
        val air = Server.get("air?code=440100").getJSONObject("data")
        val rank = page.findViewById<View>(R.id.ll_air_rank)
        // Waits for both the description and the rank row, which may fill at different times;
        // waitFor gives up after 10 s and the asserts then report what was shown.
        waitFor { page.findViewById<TextView>(R.id.air_des).text.isNotEmpty() && rank.visibility == View.VISIBLE }
        AppStart.idle(1000)
        Screens.save(page, "air-baidu")
        assertEquals(air.getString("aqiDesc"), page.findViewById<TextView>(R.id.air_des).text.toString())
        // The dial's progress is a Float, so an aqi of "57" is compared as 57.0f.
        assertEquals(air.getString("aqi").toFloat(), page.findViewById<BaseAirBoardView>(R.id.dbv).progress)
        // Its card keeps the layout's padding; a card given an ll_Padding attribute takes that on its side.
        assertEquals((16 * page.resources.displayMetrics.density).toInt(), page.findViewById<View>(R.id.bg_air).paddingBottom)
        // A card built with both ll_PaddingLeft and the standard paddingBottom checks that each
        // attribute sets only its own side: left 12, bottom 16.
        val card = ShapeLinearLayout(page, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ll_PaddingLeft, "12px").addAttribute(android.R.attr.paddingBottom, "16px").build())
        assertEquals(12 to 16, card.paddingLeft to card.paddingBottom)

        rank.performClick()
        val rankIntent = AppStart.nextStarted()!!
        assertEquals(AirRankActivity::class.java.name, rankIntent.component!!.className)
        val ranks = Robolectric.buildActivity(AirRankActivity::class.java, rankIntent).setup().get()
        AppStart.idle()
        Screens.save(ranks, "air-rank")
        val places = Server.get("air/rank").getJSONObject("data").getJSONArray("rankings")
        // One list row per ranking entry, and the first row's left_name must equal the first
        // entry's city, so the list keeps the server's order.
        assertEquals(places.length(), ranks.findViewById<ListView>(R.id.lv).adapter.count)
        assertEquals(places.getJSONObject(0).getString("city"), ranks.findViewById<TextView>(R.id.left_name).text.toString())
    }
}
