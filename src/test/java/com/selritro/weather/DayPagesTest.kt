/*
 * Robolectric tests that start MainActivity with two saved cities and wait until each has its
 * temperature. They then open the forty-day page and the video page by their ARouter paths. The
 * navigation only records an intent. AppStart.nextStarted hands that intent to Robolectric, which
 * builds the real page from it. The forty-day page follows the city on the main pager, so that
 * test turns the pager before opening it.
 */
package com.selritro.weather

import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVideoView

/** The 40-day grid of the city on screen and the forecast video, opened by their paths from the running app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DayPagesTest {
    @get:Rule
    val reset = AppReset()

    private lateinit var main: MainActivity

    /**
     * Runs before each test, and returns only once both cities' weather has arrived.
     */
    @Before
    fun startApp() {
        // The second argument is the list position, so 110105 is page 0 and 440100 is page 1.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 1)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { WeatherRepository.cities().all { it.tc.isNotEmpty() } }
    }

    @Test
    fun fortyDayPageShowsTheGridOfTheCityOnScreen() {
        val forty = Server.get("weather/forty?code=440100").getJSONObject("data")
        // Page 1 is 440100, the city whose forty-day data was fetched above.
        main.findViewById<ViewPager>(R.id.vp).currentItem = 1
        AppStart.idle()
        ARouter.getInstance().build("/main/FortyWeatherActivity").navigation()
        val page = Robolectric.buildActivity(FortyWeatherActivity::class.java, AppStart.nextStarted()).setup().get()
        // The grid loads asynchronously. The temperature text matching the server is the signal
        // that the data has been shown.
        waitFor { page.findViewById<TextView>(R.id.forty_temp).text.toString() == forty.getString("tcDesc") }
        Screens.save(page, "forty-days")
        assertEquals(forty.getString("rssDesc"), page.findViewById<TextView>(R.id.forty_rain).text.toString())
        assertEquals(forty.getString("tcDesc"), page.findViewById<TextView>(R.id.forty_temp).text.toString())
        // The calendar holds exactly 40 cells.
        assertEquals(40, page.findViewById<RecyclerView>(R.id.rv_calendar).adapter!!.itemCount)
    }

    @Test
    fun videoPagePlaysTheUrl() {
        val url = "http://127.0.0.1/cctv/forecast.mp4"
        ARouter.getInstance().build("/main/WeatherVideoActivity").withString("url", url).navigation()
        val page = Robolectric.buildActivity(WeatherVideoActivity::class.java, AppStart.nextStarted()).setup().get()
        val video = shadowOf(page.findViewById<VideoView>(R.id.video))
        // The page asks for the https form of the address.
        assertEquals(url.replace("http:", "https:"), video.videoURIString)
        // The video is already playing once setup has finished, with no tap needed.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }
}
