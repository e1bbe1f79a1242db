/*
 * Before each test, startApp seeds one city and waits for MainActivity's temperature, so city
 * finds exactly that city. open navigates by ARouter path and builds the target activity from the
 * started intent. The rain and typhoon pages are compared with the server's rain description and
 * with fixed titles. The AQI test runs the same checks on the AMap page and then the Baidu page.
 * It waits for 24 cached frames and a temperature, checks the overlay and the moving frame bar,
 * then taps a computed pixel and expects that point's place name and temperature.
 */
package com.selritro.weather

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.TextureMapView
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapView
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rain, typhoon and AQI map pages, opened by their paths from the running app on the current city. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapPagesTest {
    @get:Rule
    val reset = AppReset()

    /**
     * Re-read on each use; single() throws unless exactly one city is saved.
     */
    private val city get() = WeatherRepository.cities().single()

    @Before
    fun startApp() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
    }

    private inline fun <reified T : android.app.Activity> open(path: String): T {
        ARouter.getInstance().build(path).navigation()
        // Builds the activity from the intent the navigation started.
        return Robolectric.buildActivity(T::class.java, AppStart.nextStarted()).setup().get()
    }

    private fun temp(lat: Double, lng: Double) =
        Server.get("weather/city/location?lat=$lat&lng=$lng").getJSONObject("data").getString("tc") + "°"

    @Test
    fun rainAndTyphoonPagesShowTheCurrentCity() {
        val rain = open<MoreRainFallActivity>("/main/MoreRainFallActivity")
        waitFor { rain.findViewById<TextView>(R.id.des).text.isNotEmpty() }
        assertEquals(Server.get("map/rain?lat=${city.latitude}&lng=${city.longitude}").getString("desc"),
            rain.findViewById<TextView>(R.id.des).text.toString())

        val typhoon = open<TyphoonActivity>("/main/TyphoonActivity")
        AppStart.idle()
        // Child 1 of the title bar holds the title text, which titleOf reads too.
        assertEquals("朝阳区台风", ((typhoon.findViewById<ViewGroup>(R.id.title)).getChildAt(1) as TextView).text.toString())
        // The server's weather carries no typhoon near Beijing.
        assertEquals("当前无台风影响", typhoon.findViewById<TextView>(R.id.typhoon_state).text.toString())
    }

    /** A tap (press and release) at the view's pixel that shows Haidian district, given the map's centre and zoom. */
    private fun tapHaidian(map: View, lat: Double, lng: Double, zoom: Float): Pair<Float, Float> {
        // Pixels per degree of longitude at the given zoom: 256 * 2^zoom / 360. For example, zoom
        // 10 gives 256 * 1024 / 360 ≈ 728.2.
        val px = 256 * Math.pow(2.0, zoom.toDouble()) / 360
        val x = (map.width / 2 + (116.2981 - lng) * px).toFloat()
        // Subtracted because screen y grows downward while latitude grows upward; the same scale
        // is used as for longitude.
        val y = (map.height / 2 - (39.9593 - lat) * px).toFloat()
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same spot 50 ms apart make a tap, with meta state 0.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        return x to y
    }

    /** The frames play: the frame bar moves on by itself. */
    private fun assertPlays(page: android.app.Activity) {
        val bar = page.findViewById<SeekBar>(R.id.seek_bar)
        // The progress is asserted again after the wait, so the check does not depend on how
        // waitFor ends.
        val before = bar.progress
        waitFor { bar.progress != before }
        assertNotEquals(before, bar.progress)
    }

    private fun titleOf(page: android.app.Activity) = (page.findViewById<ViewGroup>(R.id.title).getChildAt(1) as TextView).text.toString()

    @Test
    fun aqiMapsPlayTheAirFramesAndATapShowsThatPointsWeather() {
        val amap = open<AirMapActivity>("/main/AirMapActivity")
        val weatherTemp = { page: android.app.Activity -> page.findViewById<TextView>(R.id.weather_temp).text.toString() }
        // length > 1 requires more than a lone "°" in the temperature text.
        waitFor { amap.viewModel.bitmapCache.size == 24 && weatherTemp(amap).length > 1 }
        assertEquals(temp(city.latitude.toDouble(), city.longitude.toDouble()), weatherTemp(amap))
        val aMap = amap.findViewById<FrameLayout>(R.id.fl_map_container).getChildAt(0) as TextureMapView
        // At least one ground overlay must still be on the map.
        assertTrue(aMap.map.groundOverlays.any { !it.isRemoved })
        assertPlays(amap)
        val camera = aMap.map.cameraPosition
        val (ax, ay) = tapHaidian(aMap, camera.target.latitude, camera.target.longitude, camera.zoom)
        // The expected point comes from the map's own conversion of the tapped pixel, so it holds
        // even when the pixel arithmetic is not exact.
        val aPoint = aMap.fromScreenLocation(ax, ay)
        waitFor { titleOf(amap) == "北京市 海淀区" && weatherTemp(amap) == temp(aPoint.latitude, aPoint.longitude) }
        Screens.save(amap, "aqi-map-amap")
        assertEquals(temp(aPoint.latitude, aPoint.longitude), weatherTemp(amap))

        val bd = open<AirBdMapActivity>("/main/AirBdMapActivity")
        waitFor { bd.viewModel.bitmapCache.size == 24 && weatherTemp(bd).length > 1 }
        assertEquals(temp(city.latitude.toDouble(), city.longitude.toDouble()), weatherTemp(bd))
        val map = bd.findViewById<FrameLayout>(R.id.fl_map_container).getChildAt(0) as MapView
        // On the Baidu map, ground overlays are the ones whose options are GroundOverlayOptions.
        assertTrue(map.map.overlays.any { it.options is GroundOverlayOptions })
        assertPlays(bd)
        val status = map.map.mapStatus
        // The same tap, computed from the Baidu map's own centre and zoom.
        val (x, y) = tapHaidian(map, status.target.latitude, status.target.longitude, status.zoom)
        val point = map.fromScreenLocation(x, y)
        waitFor { titleOf(bd) == "北京市 海淀区" && weatherTemp(bd) == temp(point.latitude, point.longitude) }
        Screens.save(bd, "aqi-map-baidu")
        assertEquals("北京市 海淀区", titleOf(bd))
        assertEquals(temp(point.latitude, point.longitude), weatherTemp(bd))
    }
}
