/*
 * Places a home-screen widget through Robolectric's AppWidgetManager shadow and loads a city in
 * MainActivity. It then fires the refresh alarm the app scheduled and checks that the widget data
 * and the city's refresh time both come from a new fetch. The alarm is picked out from the
 * AlarmManager shadow's scheduled alarms by the action saved in its PendingIntent, and its target
 * must be WidgetBroadcast. XMMarker.widgetData is shared static state: it is cleared before
 * firing, so the wait can only pass on data written after the alarm.
 */
package com.selritro.weather

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import com.app.core.common.widget.pin.HomeWidgetProvider
import com.fenvenex.xm.XMMarker
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.notifycation.WidgetBroadcast
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The home-screen widget's refresh alarm (the resident notification's refresh button sends the same broadcast). */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule
    val reset = AppReset()

    /**
     * A getter, so each use reads the application Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun mainWithCity(): MainActivity {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        return main
    }

    /**
     * The !! fails if no current weather has been loaded.
     */
    private fun refreshTime() = appViewModel().currentWeatherLiveData.value!!.weather!!.refreshTime

    @Test
    fun placedWidgetGetsItsCitysDataWhenTheAlarmFires() {
        // A weather widget placed on the home screen.
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, HomeWidgetProvider::class.java) }
        // Set up before MainActivity is built, so the widget is already present when the app
        // starts.
        shadowOf(AppWidgetManager.getInstance(app)).apply { addInstalledProvider(info); bindAppWidgetId(1, info.provider) }
        mainWithCity()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single fails when no scheduled alarm, or more than one, carries the refresh action.
        val alarm = alarms.scheduledAlarms.single { it.operation?.let { op -> shadowOf(op).savedIntent.action } == "refresh" }
        assertEquals(WidgetBroadcast::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        XMMarker.widgetData = null
        val loaded = refreshTime()
        // The clock moves on by the refresh interval before the alarm is fired, so the firing
        // happens at the time the alarm was set for.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WidgetBroadcast.refreshInterval))
        alarms.fireAlarm(alarm)
        waitFor { XMMarker.widgetData?.optString("fct")?.isNotEmpty() == true && refreshTime() > loaded }
        // The widget endpoint sends its data as Base64 of a JSON object; flag 0 is Base64.DEFAULT.
        // The decoded object is compared key by key, and each key serves as the assertion's
        // message.
        val sent = JSONObject(String(android.util.Base64.decode(Server.get("widget/weather?code=110105").getString("data"), 0)))
        val given = XMMarker.widgetData!!
        for (key in listOf("regioncode", "tc", "tcr", "wt", "wtid", "aqi", "fct")) assertEquals(key, sent.getString(key), given.getString(key))
        assertTrue(refreshTime() > loaded)
        // Any other action opens the main screen.
        app.sendBroadcast(Intent(app, WidgetBroadcast::class.java).setAction("open"))
        AppStart.idle()
        assertEquals(MainActivity::class.java.name, AppStart.nextStarted()!!.component!!.className)
    }
}
