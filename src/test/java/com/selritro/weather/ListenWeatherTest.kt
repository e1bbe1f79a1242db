/*
 * Drives the listen page from start to finish. It seeds one city and waits for MainActivity's
 * weather, then navigates by ARouter path and builds ListenWeatherActivity from the started
 * intent. The play fragments are sorted by their "type" argument, so pages[0] is today's broadcast
 * and pages[1] is the days ahead. Subtitles are read from each page's speech list and checked
 * against the server's home reply, and against the last text and token NativeNui recorded. The
 * test ends by pausing page 1 and tapping like.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.idst.nui.NativeNui
import com.privovan.shunxin.weather.fragment.WeatherPlayFragment
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The listen page, opened by its path: today's broadcast with subtitles, then the days ahead, paused. */
@RunWith(RobolectricTestRunner::class)
class ListenWeatherTest {
    @get:Rule
    val reset = AppReset()

    /** Lets the broadcast's audio play on (the main clock runs ahead of the wall clock) until [done]. */
    private fun playUntil(done: () -> Boolean) {
        // Real-time cap of 30 s. On timeout the loop just ends without failing, so the assertions
        // after the call report the failure.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round runs 200 ms of main-looper time, then sleeps 20 ms of real time so audio
            // threads can progress.
            AppStart.idle(200)
            Thread.sleep(20)
        }
    }

    @Test
    fun playsTodayThenTheDaysAheadAndPauses() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "330100"; regionname = "杭州市" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        val home = Server.get("weather/home?code=330100").getJSONObject("data")

        ARouter.getInstance().build("/main/ListenWeatherActivity").navigation()
        val page = Robolectric.buildActivity(ListenWeatherActivity::class.java, AppStart.nextStarted()).setup().get()
        val pager = page.findViewById<ViewPager>(R.id.listen_pager)
        // The play pages live in the child fragment manager of the activity's first fragment.
        val pages = page.supportFragmentManager.fragments[0].childFragmentManager.fragments
            .filterIsInstance<WeatherPlayFragment>().sortedBy { it.requireArguments().getInt("type") }
        fun subtitles(i: Int): List<String> {
            val list = pages[i].requireView().findViewById<RecyclerView>(R.id.recycleview_speak)
            // Only rows currently laid out are read, so rows not bound or scrolled away are not
            // counted.
            return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        }

        // Two rows are needed so the joined prefix checked below covers more than the first
        // subtitle.
        playUntil { subtitles(0).size >= 2 }
        assertEquals("杭州市，现在${home.getString("wt")}，气温${home.getString("tc")}摄氏度", subtitles(0)[0])
        // The spoken text must begin with the rows joined by "。", for example rows "A" and "B"
        // give the prefix "A。B". The first argument shows the actual text on failure.
        assertTrue(NativeNui.lastText!!, NativeNui.lastText!!.startsWith(subtitles(0).joinToString("。")))
        assertTrue(NativeNui.lastToken!!.isNotEmpty())

        // The pager is expected to move to page 1 by itself once today's broadcast ends.
        playUntil { pager.currentItem == 1 && subtitles(1).isNotEmpty() }
        // ybds index 2 is tomorrow, because index 1 is today.
        val tomorrow = home.getJSONArray("ybds").getJSONObject(2)
        assertEquals("杭州市未来天气", subtitles(1)[0])
        assertTrue(NativeNui.lastText!!, NativeNui.lastText!!.contains("明天${tomorrow.getString("wtd")}"))

        // Tapping the background pauses playback.
        pages[1].requireView().findViewById<View>(R.id.iv_bg).performClick()
        val shown = subtitles(1).size
        // After 5 s of idle, no new subtitle rows and an unchanged pager show that the broadcast
        // stayed paused.
        AppStart.idle(5000)
        assertEquals(View.VISIBLE, pages[1].requireView().findViewById<View>(R.id.iv_pause).visibility)
        assertEquals(shown, subtitles(1).size)
        assertEquals(1, pager.currentItem)

        // The like button shows its new state at once.
        pages[1].requireView().findViewById<View>(R.id.ll_like).performClick()
        assertTrue(pages[1].requireView().findViewById<View>(R.id.iv_like).isSelected)
    }
}
