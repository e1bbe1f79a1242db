/*
 * Opens SettingsActivity through its ARouter path, with one Guangzhou entry seeded and
 * notifications enabled, then drives its switches and time sheets. Push tags are read back from
 * STPushManager. Position 0 holds the today time, position 1 the tomorrow time, and position 3 the
 * region code, and a switched-off time reads as an empty string. `openSettings` runs before each
 * test, so every test begins on a newly built page.
 */
package com.selritro.weather

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.my.sdk.stpush.STPushManager
import com.selritro.weather.calendar.wegdit.view.NumberPickerViewButtom
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings page opened by its path: the push switches, their times and the news-push switch. */
@RunWith(RobolectricTestRunner::class)
class ToolboxSettingsTest {
    @get:Rule
    val reset = AppReset()

    private lateinit var page: SettingsActivity

    @Before
    fun openSettings() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        val app = RuntimeEnvironment.getApplication()
        // Notifications are enabled in the shadow manager before the page opens, so it starts with
        // them allowed.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(true)
        ARouter.getInstance().build("/main/SettingsActivity").navigation()
        // The page is built from the intent the route navigation started, so it receives what the
        // router put in it.
        page = Robolectric.buildActivity(SettingsActivity::class.java, AppStart.nextStarted()).setup().get()
        AppStart.idle()
    }

    /**
     * Waits 600 ms before each click and idles afterwards, so the click's work has finished before
     * the caller reads tags or views.
     */
    private fun tap(id: Int) {
        AppStart.idle(600)
        page.findViewById<TextView>(id).performClick()
        AppStart.idle()
    }

    private fun tags() = STPushManager.getInstance().tags.map { it.name }

    /** Picks [hour] (an index of the sheet's hours) and 10 minutes in the time sheet that [id] opens. */
    private fun pickTime(id: Int, hour: Int) {
        tap(id)
        // The time sheet lives in the child fragment manager of the page's first fragment, under
        // the tag `BottomPushTimeSelect`.
        val fragment = page.supportFragmentManager.fragments.first()
        val sheet = fragment.childFragmentManager.findFragmentByTag("BottomPushTimeSelect") as DialogFragment
        sheet.requireView().findViewById<NumberPickerViewButtom>(R.id.public_glc_view_hour).value = hour
        // Minute index 1 is the 10 minutes named above.
        sheet.requireView().findViewById<NumberPickerViewButtom>(R.id.public_glc_view_minutes).value = 1
        sheet.requireView().findViewById<TextView>(R.id.tv_pick_affirm).performClick()
        AppStart.idle()
    }

    @Test
    fun pushSwitchesAndTimesSetTheTags() {
        tap(R.id.tv_today_push_time)
        // After the first tap on the today switch, its tag is empty, tomorrow reads 18:00 and
        // position 3 holds 440100; position 2 is not checked.
        assertEquals(listOf("", "18:00", "440100"), tags().let { listOf(it[0], it[1], it[3]) })
        tap(R.id.tv_tomorrow_push_time)
        // Tapping the tomorrow switch empties position 1 as well, so both times are off.
        assertEquals(listOf("", ""), tags().take(2))
        tap(R.id.tv_today_push_time)
        // Hour index 3 gives "8:10", and hour index 4 below gives "20:10", so indices are not
        // hours.
        pickTime(R.id.pick_today_push_time, 3)
        assertEquals(listOf("8:10", ""), tags().take(2))
        tap(R.id.tv_tomorrow_push_time)
        pickTime(R.id.pick_tomorrow_push_time, 4)
        assertEquals(listOf("8:10", "20:10"), tags().take(2))
        // The push service hears each set-tags result, so nothing rolls back and the page opens again with the times.
        AppStart.idle(3000)
        // A second page built without an intent must show the picked times, proving they were
        // stored and not rolled back.
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(listOf("8:10", "20:10"), listOf(R.id.pick_today_push_time, R.id.pick_tomorrow_push_time).map { again.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun newsSwitchOpensTheNotificationSettings() {
        // The news switch opens the system notification settings for the app's own package.
        tap(R.id.tv_news_push)
        val intent = AppStart.nextStarted()!!
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(page.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
