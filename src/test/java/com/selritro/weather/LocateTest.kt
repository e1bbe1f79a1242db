/*
 * Tests locating from the weather tab when no city is saved. A fixed location goes in the
 * "weather.location" system property before MainActivity is built. Then the storage prompt is
 * answered and the location-permission window is fetched. Each test taps agree, then grants or
 * denies the system request. forgetLocation clears the property after each test so later tests in
 * the same JVM do not see it.
 */
package com.selritro.weather

import android.view.View
import android.widget.TextView
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.window.LocationPermissionWindowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Locating from the weather tab: the permission window, then the located city's weather. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocateTest {
    @get:Rule
    val reset = AppReset()

    @After
    fun forgetLocation() {
        System.clearProperty("weather.location")
    }

    private fun startWithoutCity(): Pair<MainActivity, LocationPermissionWindowDialog> {
        // Set before MainActivity is built so that locating reads this value.
        System.setProperty("weather.location", "39.9219,116.4436,北京市,北京市,朝阳区")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.idle()
        // The storage prompt that MainActivity opens with comes first.
        AppStart.answerPermissions(main, grant = true)
        // dialog returns the shown window; the !! fails the test if it was never shown.
        return main to AppStart.dialog<LocationPermissionWindowDialog>(main)!!
    }

    @Test
    fun grantedLocationMatchesTheCityAndShowsItsWeather() {
        val (main, window) = startWithoutCity()
        AppStart.tap(window, R.id.tv_location_agree)
        // This second answer replies to the location permission request started by the agree tap.
        AppStart.answerPermissions(main, grant = true)

        AppStart.waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        val located = WeatherRepository.cities().single()
        assertEquals("110105", located.regioncode)
        assertTrue(located.isLocation)
        assertEquals(Server.get("weather/home?code=110105").getJSONObject("data").getString("tc"),
            main.findViewById<TextView>(R.id.temp).text.toString().filter { it.isDigit() || it == '-' })
    }

    @Test
    fun deniedLocationLeavesTheEmptyCityView() {
        val (main, window) = startWithoutCity()
        AppStart.tap(window, R.id.tv_location_agree)
        AppStart.answerPermissions(main, grant = false)

        assertTrue(WeatherRepository.cities().isEmpty())
        // With no city saved, the empty-city view must be the one shown.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.weather_empty_city).visibility)
    }
}

