/*
 * Robolectric tests of the CCTV weather video page, opened two ways. The first opens it from the
 * main screen's weather tab after seeding a district, and the second through its ARouter path with
 * a fixed local video URL. The first checks the page's URL, its publish-time label and its WebView
 * HTML against the cctv block of the server's weather/home reply. The second checks that a confirm
 * dialog holds back autoplay, and that a positive answer carries over to a second opening.
 */
package com.selritro.weather

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.mvp.ui.activity.CCTVWeatherActivity
import com.selritro.weather.weather.net.bean.WeatherBean
import lib.weather.common.business.dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
    /**
     * Each test runs under this rule, so every test starts from the state the rule sets up.
     */
    @get:Rule
    val reset = AppReset()

    @Test
    fun weatherTabCctvBlockOpensTheDaysVideo() {
        // Seeds one district at index 0, so the main screen has a region to show; code 110105 is
        // the same one asked of the server just below.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The expected values come straight from the server's reply, so the assertions follow
        // whatever the server serves rather than fixed strings.
        val cctv = Server.get("weather/home?code=110105").getJSONObject("data").getJSONObject("cctv")
        // The block is shown only once the weather has loaded, hence the wait before the click.
        waitFor { main.findViewById<View>(R.id.ll_cctv).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.ll_cctv).performClick()

        // The click starts an activity instead of changing the current screen; the `!!` fails the
        // test if no start was recorded.
        val intent = AppStart.nextStarted()!!
        assertEquals(CCTVWeatherActivity::class.java.name, intent.component!!.className)
        // The page is built from the very intent the click produced, so its extras reach it as
        // they would in the app; `idle` lets posted work run before the checks.
        val page = Robolectric.buildActivity(CCTVWeatherActivity::class.java, intent).setup().get().also { AppStart.idle() }
        Screens.save(page, "cctv-video")
        val url = cctv.getString("video_url")
        assertEquals(url, page.cctvMp4Url)
        // `substring(11, 16)` keeps the five characters from index 11 of `ptime`, and the label
        // must be those followed by the 发布 suffix.
        assertEquals(cctv.getString("ptime").substring(11, 16) + "发布", page.textView.text.toString())
        // The WebView is fed HTML rather than a URL, so the check looks for a source tag naming
        // the same video.
        assertTrue(shadowOf(page.webView).lastLoadData.data.contains("<source src=\"$url\""))
        // The video it points at is served.
        assertTrue(URL(url).readBytes().isNotEmpty())
    }

    /** On mobile data the video waits for a confirm, which holds for the rest of the day. */
    @Test
    fun mobileDataConfirmHoldsForTheDay() {
        // Both openings go through the same route and the same local URL, so the only difference
        // between them is the answer kept from the first.
        fun open(): CCTVWeatherActivity {
            ARouter.getInstance().build("/public_weather/CCTVWeatherActivity").withString("CCTV_MP4_URL", "http://127.0.0.1/v.mp4").navigation()
            return Robolectric.buildActivity(CCTVWeatherActivity::class.java, AppStart.nextStarted()).setup().get().also { AppStart.idle() }
        }
        val first = open()
        // The dialog must be present on the first opening, and until it is answered the loaded
        // HTML carries no autoplay.
        val confirm = AppStart.dialog<ConfirmDialog>(first)!!
        assertFalse(shadowOf(first.webView).lastLoadData.data.contains("autoplay"))
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the page reload its HTML after the positive button before the autoplay check.
        AppStart.idle()
        assertTrue(shadowOf(first.webView).lastLoadData.data.contains("autoplay=\"autoplay\""))
        // On the second opening there is no dialog, and autoplay is already on.
        val again = open()
        assertNull(AppStart.dialog<ConfirmDialog>(again))
        assertTrue(shadowOf(again.webView).lastLoadData.data.contains("autoplay=\"autoplay\""))
    }
}
