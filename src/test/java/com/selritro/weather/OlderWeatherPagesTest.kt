package com.selritro.weather

import android.view.View
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.mvp.ui.activity.CCTVWeatherActivity
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** The older generation's weather pages (weather.mvp), reached the way the app reaches them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderWeatherPagesTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun weatherTabCctvBlockOpensTheDaysVideo() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cctv = Server.get("weather/home?code=110105").getJSONObject("data").getJSONObject("cctv")
        waitFor { main.findViewById<View>(R.id.ll_cctv).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.ll_cctv).performClick()

        val intent = AppStart.nextStarted()!!
        assertEquals(CCTVWeatherActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(CCTVWeatherActivity::class.java, intent).setup().get().also { AppStart.idle() }
        Screens.save(page, "cctv-video")
        val url = cctv.getString("video_url")
        assertEquals(url, page.cctvMp4Url)
        assertEquals(cctv.getString("ptime").substring(11, 16) + "发布", page.textView.text.toString())
        assertTrue(shadowOf(page.webView).lastLoadData.data.contains("<source src=\"$url\""))
        // The video it points at is served.
        assertTrue(URL(url).readBytes().isNotEmpty())
    }
}
