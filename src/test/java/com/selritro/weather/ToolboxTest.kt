/*
 * Hosts ToolboxFragment in a bare FragmentActivity with one Guangzhou entry seeded, and checks
 * where each tap leads. Tools are picked by adapter positions 0 to 6 of the RecyclerView, and each
 * tap must record one started intent, whose target and extras are then read. The rows open
 * activities, a version-check toast and two dialogs. In the feedback dialog, typed text is
 * submitted and a thank-you toast is expected.
 */
package com.selritro.weather

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privovan.shunxin.weather.dialog.ContactUsDialog
import com.privovan.shunxin.weather.dialog.FeedBackInfoDialog
import com.privovan.shunxin.weather.fragment.ToolboxFragment
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The toolbox (hosted by a plain activity, as nothing in the app hosts it): each tool and row opens what it names. */
@RunWith(RobolectricTestRunner::class)
class ToolboxTest {
    @get:Rule
    val reset = AppReset()

    private lateinit var host: FragmentActivity

    @Before
    fun openToolbox() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // `commitNow` adds the fragment synchronously, so its views exist before the idle and the
        // tests.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ToolboxFragment()).commitNow()
        AppStart.idle()
    }

    /**
     * Waits 1100 ms before every click and idles after it, so the click's work has run before the
     * caller looks for a started intent or a toast.
     */
    private fun tap(view: View) {
        AppStart.idle(1100)
        view.performClick()
        AppStart.idle()
    }

    /**
     * `findViewHolderForAdapterPosition` returns null for a position that is not laid out, and the
     * `!!` then fails the test.
     */
    private fun tool(type: Int) = host.findViewById<RecyclerView>(R.id.rv_toolbox).findViewHolderForAdapterPosition(type)!!.itemView

    /**
     * Each tap must have recorded a start; the `!!` fails the test if nothing was started.
     */
    private fun opened() = AppStart.nextStarted()!!

    @Test
    fun toolsOpenTheirPages() {
        // Looks the item up again on every call, so it reads the holder as bound after the tap.
        val newMark = { type: Int -> tool(type).findViewById<View>(R.id.tv_tool_new).visibility }
        assertEquals(View.VISIBLE, newMark(0))
        tap(tool(0))
        assertEquals(AirBdMapActivity::class.java.name, opened().component!!.className)
        // A tool once tapped loses its "new" marker.
        assertEquals(View.GONE, newMark(0))
        tap(tool(1))
        assertEquals(TyphoonActivity::class.java.name, opened().component!!.className)
        tap(tool(2))
        opened().let {
            assertEquals(WeatherBdMapActivity::class.java.name, it.component!!.className)
            // The default is false, so a true value proves the extra was set.
            assertTrue(it.getBooleanExtra("isFromTab", false))
        }
        tap(tool(3))
        opened().let {
            assertEquals(AirRankActivity::class.java.name, it.component!!.className)
            // The air ranking receives the seeded region code 440100.
            assertEquals("440100", it.getStringExtra("code"))
        }
        tap(tool(4))
        opened().let {
            assertEquals(FitWeatherActivity::class.java.name, it.component!!.className)
            // The default is 0, so reading 1 proves the position extra was passed.
            assertEquals(1, it.getIntExtra("position", 0))
        }
        tap(tool(5))
        assertEquals(PushSettingActivity::class.java.name, opened().component!!.className)
        tap(tool(6))
        assertEquals(WeatherWidgetActivity::class.java.name, opened().component!!.className)
    }

    @Test
    fun rowsOpenTheirPagesAndDialogs() {
        tap(host.findViewById(R.id.rel_about_us))
        assertEquals(AboutUsActivity::class.java.name, opened().component!!.className)
        tap(host.findViewById(R.id.rel_ad_set))
        assertEquals(AdSetActivity::class.java.name, opened().component!!.className)
        tap(host.findViewById(R.id.rel_about_setting))
        assertEquals(SettingsActivity::class.java.name, opened().component!!.className)
        // The server's version is the app's own.
        tap(host.findViewById(R.id.rel_version_check))
        // The version check answers with a toast, not a started page, so the test waits for its
        // text.
        waitFor { ShadowToast.getTextOfLatestToast() == "当前是最新版本" }
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast())

        tap(host.findViewById(R.id.rel_contact_us))
        // The contact row shows a dialog instead of starting an activity; it must be the latest
        // dialog and still showing.
        assertTrue((ShadowDialog.getLatestDialog() as ContactUsDialog).isShowing)
        tap(host.findViewById(R.id.rel_report_info))
        val feedback = ShadowDialog.getLatestDialog() as FeedBackInfoDialog
        assertTrue(feedback.isShowing)
        // Text is typed into the feedback box before submitting, so the submit goes out with
        // content.
        feedback.findViewById<EditText>(R.id.et_feedback_content).setText("雨停了还显示有雨")
        tap(feedback.findViewById(R.id.tv_feedback_submit))
        val thanks = "您的反馈是对我们最大的帮助，感谢您的反馈!"
        // Submitting is confirmed only by the thank-you toast, so the test waits for that exact
        // text.
        waitFor { ShadowToast.getTextOfLatestToast() == thanks }
        assertEquals(thanks, ShadowToast.getTextOfLatestToast())
    }
}
