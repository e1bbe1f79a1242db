/*
 * Checks, under Robolectric, that the weather tab's warning view opens the warnings page and that
 * the typhoon entry opens the typhoon page, each showing what the server's weather/home answer
 * holds for the saved city. Each test saves one city through WeatherRepository, builds
 * MainActivity and waits for the temperature text as the sign that the city's data has been bound.
 * It then taps an entry and builds the next page from the intent returned by AppStart.nextStarted.
 * Expected texts are read from the server directly, not from the app, so each page is compared
 * against its source.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privovan.shunxin.weather.widget.HighAlertView2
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
import org.robolectric.annotation.GraphicsMode

/** The warnings page, opened from the weather tab's warning view. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WarningsTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun tappedWarningOpensItsPageWithATabPerWarning() {
        // The place that the server warns for most today; on a day without warnings, the first place.
        val codes = Server.codes()
        // maxByOrNull asks the server once per code, so the run time grows with the cities file.
        // When every count is zero it keeps the first code. The !! fails only when the file lists
        // no codes.
        val code = codes.maxByOrNull { Server.get("weather/home?code=$it").getJSONObject("data").getJSONArray("warns").length() }!!
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = code; regionname = "预警" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fetched again rather than kept from the search above; both calls are expected to give
        // the same warnings for the same code.
        val warns = Server.get("weather/home?code=$code").getJSONObject("data").getJSONArray("warns")

        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        val view = main.findViewById<HighAlertView2>(R.id.warns)
        // With no warnings the view must be hidden and the test ends here, so on such a day the
        // warnings page itself goes unchecked.
        if (warns.length() == 0) {
            assertEquals(View.GONE, view.visibility)
            return
        }
        // Read before the click because the view cycles through its warnings. The page must open
        // on this same index, passed as the index extra; -1 there would mean the extra is missing.
        val index = view.currentIndex
        view.performClick()
        val intent = AppStart.nextStarted()!!
        assertEquals(HighAlertActivity::class.java.name, intent.component!!.className)
        assertEquals(index, intent.getIntExtra("index", -1))
        val page = Robolectric.buildActivity(HighAlertActivity::class.java, intent).setup().get()
        // Idled so work the page posts during setup has run before its pager and tabs are read.
        AppStart.idle()
        Screens.save(page, "warnings")

        val pager = page.findViewById<ViewPager>(R.id.warnPage)
        assertEquals(warns.length(), pager.adapter!!.count)
        assertEquals(index, pager.currentItem)
        val tabs = page.findViewById<TabLayout>(R.id.warnTabLayout)
        // The tab bar shows only with two or more warnings, yet the next check still expects one
        // labelled tab per warning, hidden or not.
        assertEquals(warns.length() > 1, tabs.visibility == View.VISIBLE)
        // Each label is the warning's type followed by 预警; for a type X the tab reads "X预警", in
        // server order.
        assertEquals((0 until warns.length()).map { warns.getJSONObject(it).getString("type") + "预警" },
            (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })

        val warn = warns.getJSONObject(index)
        // instantiateItem gives back the fragment already created for this position, so
        // requireView is the page now on screen.
        val shown = ((pager.adapter as FragmentPagerAdapter).instantiateItem(pager, index) as Fragment).requireView()
        assertEquals(warn.getString("type") + warn.getString("level") + "预警", shown.findViewById<TextView>(R.id.weatherWarnTv).text.toString())
        val desc = warn.getString("desc")
        // desc is split at its last full-width bracket: "A（B）" gives content "A" and source "（B）".
        assertEquals(desc.substringBeforeLast("（"), shown.findViewById<TextView>(R.id.weatherWarnContentTv).text.toString())
        assertEquals("（" + desc.substringAfterLast("（"), shown.findViewById<TextView>(R.id.weatherWarnSourceTv).text.toString())
        // Tips for the warning's level, and the levels of its type (the typhoon's are blank in the app).
        if (warn.getString("type") == "台风") return
        assertTrue(shown.findViewById<TextView>(R.id.weatherWarnTipsContentTv).text.isNotEmpty())
        assertTrue(shown.findViewById<RecyclerView>(R.id.weatherWarnLevelRecycler).adapter!!.itemCount > 0)
    }

    @Test
    fun typhoonEntryOpensTheTyphoonPageWithItsWarning() {
        // The server's data gives 厦门 a typhoon.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "350200"; regionname = "厦门市" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val warns = Server.get("weather/home?code=350200").getJSONObject("data").getJSONArray("warns")
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        val entry = main.findViewById<View>(R.id.tv_typhoon)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        val intent = AppStart.nextStarted()!!
        assertEquals(TyphoonActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(TyphoonActivity::class.java, intent).setup().get()
        AppStart.idle()
        Screens.save(page, "typhoon")

        assertEquals("当前受台风影响", page.findViewById<TextView>(R.id.typhoon_state).text.toString())
        // single fails when the server gives no typhoon warning for this code, or more than one.
        val typhoon = (0 until warns.length()).map { warns.getJSONObject(it) }.single { it.getString("type") == "台风" }
        assertEquals(typhoon.getString("desc"), page.findViewById<TextView>(R.id.typhoon_warns).text.toString())
    }
}
