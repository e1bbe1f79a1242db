/*
 * Checks that the live-conditions page opens for the city on screen. The test seeds two cities,
 * waits until both have temperatures and moves the main pager to the second. It then forces a
 * fresh reply for the first city, to show that a late reply for another city does not change the
 * current page. Finally it taps the second city's weather block, follows the started intent into
 * WeatherActivity (imported as LiveWeatherActivity) and compares its views with homeDetail from
 * the server reply for the second city.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.selritro.weather.weather.activity.WeatherActivity as LiveWeatherActivity

/** Live conditions: a tap on the weather tab's weather block opens them for the city shown, after a swipe too. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWeatherTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun weatherBlockOfTheSecondCityOpensItsLiveConditions() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val expected = Server.get("weather/home?code=440100").getJSONObject("data").getJSONObject("homeDetail")
        // Waits until each saved city has a temperature, meaning both first fetches are done.
        waitFor { WeatherRepository.cities().all { it.tc.isNotEmpty() } }
        main.findViewById<ViewPager>(R.id.vp).currentItem = 1
        AppStart.idle()
        // The first city's reply arrives after the swipe: the city on screen stays the current one.
        val fetched = WeatherRepository.cities()[0].refreshTime
        // The 5 ms sleep keeps the new refreshTime from equalling the old one, so the comparison
        // can succeed.
        Thread.sleep(5)
        appViewModel().requestWeather(WeatherRepository.cities()[0], 0)
        waitFor { WeatherRepository.cities()[0].refreshTime > fetched }

        // cityPage(main, 1) is the second city's page, the one now shown.
        AppStart.cityPage(main, 1).findViewById<View>(R.id.weather_ll).performClick()
        val intent = AppStart.nextStarted()!!
        assertEquals(LiveWeatherActivity::class.java.name, intent.component!!.className)
        val live = Robolectric.buildActivity(LiveWeatherActivity::class.java, intent).setup().get()
        AppStart.idle()
        Screens.save(live, "live-weather")
        fun text(id: Int) = live.findViewById<TextView>(id).text.toString()
        assertEquals("广州市", text(R.id.liveWeatherLocation))
        assertEquals(expected.getString("tc"), text(R.id.weatherLiveTemperature))
        assertEquals(expected.getString("wt"), text(R.id.weatherLiveWt))
        assertEquals(expected.getString("zs"), text(R.id.weatherLiveDesc))
        assertEquals(expected.getString("sunrise"), text(R.id.sunriseTime))
        assertEquals(expected.getString("sunset"), text(R.id.sunsetTime))
        // Characters 11 to 15 of fct fill the publish line; in a "yyyy-MM-dd HH:mm..." value these
        // are HH:mm.
        assertEquals("实况天气" + expected.getString("fct").substring(11, 16) + "发布", text(R.id.weatherLivePublish))
        // One tile for each of the six details the page knows; the other life indices have none.
        assertEquals(6, live.findViewById<RecyclerView>(R.id.weatherLiveRecycler).adapter!!.itemCount)
    }
}
