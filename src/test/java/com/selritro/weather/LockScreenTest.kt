/*
 * Builds LockCleanToolContainer inside a plain Activity and checks the texts it shows through
 * AppStart.texts. First it checks the current HH:mm time. Then it caches fresh weather in
 * ObjectCache, sends a sticky battery broadcast and calls onPowerConnected, and expects the
 * weather and charge lines. After onPowerDisconnected no charge line may remain.
 */
package com.selritro.weather

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import com.ellefen.android.ui.LockCleanToolContainer
import com.melrivik.baselibrary.utils.ObjectCache
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The lock screen's item: the clock, and while charging the charge and the last weather. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun lockScreenItemShowsTimeChargeAndWeather() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lock = LockCleanToolContainer(activity)
        activity.setContentView(lock)
        assertTrue(AppStart.texts(lock).contains(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())))

        // The weather fetched a moment ago, and the phone put on charge.
        ObjectCache.put("xm_weather_time", System.currentTimeMillis())
        ObjectCache.put("xm_weather_info", """{"tc":"26","wtid":"0","wt":"晴"}""")
        // The broadcast is sticky, so the level is still there when the container reads it later.
        // EXTRA_LEVEL 80 over EXTRA_SCALE 100 gives the 80% expected below.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        lock.onPowerConnected()
        AppStart.idle()
        // Expects wt and tc from the cached JSON as "晴 26°", and the charge as "充电中 80%".
        assertTrue(AppStart.texts(lock).containsAll(listOf("晴 26°", "充电中 80%")))
        lock.onPowerDisconnected()
        assertTrue(AppStart.texts(lock).none { it.startsWith("充电中") })
    }
}
