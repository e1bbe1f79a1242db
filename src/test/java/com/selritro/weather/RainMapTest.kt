package com.selritro.weather

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.amap.api.maps.TextureMapView
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapView
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.ServerPollingBean
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The rain map: the weather tab's rain text opens the AMap page when the control says "2", else the Baidu one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RainMapTest {
    @get:Rule
    val reset = AppReset()

    /** Opens the weather tab on the located Chaoyang district and taps its rain text; the started intent. */
    private fun tapRain(mapSelect: String?): Intent {
        WeatherRepository.addWeather(WeatherBean().apply {
            regioncode = "110105"; regionname = "朝阳区"; isLocation = true
            location = Location().apply { lat = "39.9215"; lng = "116.4431" }
        }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView>(R.id.rain_tv)?.text?.isNotEmpty() == true }
        if (mapSelect != null) appViewModel().controlLiveData.value = ControlBean().apply {
            map_sdk_switch = listOf(ServerPollingBean.MapSdkSwitch().apply { map_select = mapSelect })
        }
        main.findViewById<View>(R.id.rain_tv).performClick()
        return AppStart.nextStarted()!!
    }

    /** A tap (press and release) at the view's pixel (x, y). */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun rainText(lat: Double, lng: Double) = Server.get("map/rain?lat=$lat&lng=$lng").getString("desc")

    @Test
    fun mapSelect2OpensTheAmapRainMapAndATapShowsThatPointsRain() {
        val intent = tapRain("2")
        assertEquals(com.selritro.weather.weather.activity.WeatherMapActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(com.selritro.weather.weather.activity.WeatherMapActivity::class.java, intent).setup().get()
        val map = page.findViewById<TextureMapView>(R.id.mapview)
        waitFor { map.map.mapScreenMarkers.isNotEmpty() }
        // The radar's answer is taken on the main thread: a status this page doesn't play hides the radar bar, with a toast.
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals(View.GONE, page.findViewById<View>(R.id.mapContainer).visibility)
        assertEquals(1, ShadowToast.shownToastCount())

        // A tap on Haidian district: the marker moves there, and its place and rain come from the server.
        val camera = map.map.cameraPosition
        val px = 256 * Math.pow(2.0, camera.zoom.toDouble()) / 360
        tap(map, (map.width / 2 + (116.2981 - camera.target.longitude) * px).toFloat(),
            (map.height / 2 - (39.9593 - camera.target.latitude) * px).toFloat())
        val point = map.map.mapScreenMarkers.last().position
        assertEquals("110108", Server.get("place/nearest?lat=${point.latitude}&lng=${point.longitude}").getJSONObject("data").getString("code"))
        waitFor { page.findViewById<TextView>(R.id.tv_title).text.toString() == "北京市 海淀区" && page.findViewById<TextView>(R.id.descContent) != null }
        AppStart.idle(1000)
        Screens.save(page, "rain-map-amap")
        assertEquals("北京市 海淀区", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(rainText(point.latitude, point.longitude), page.findViewById<TextView>(R.id.descContent).text.toString())
    }

    @Test
    fun otherMapSelectOpensTheBaiduRainMapWhoseRadarPlaysAndSteps() {
        val intent = tapRain(null)
        assertEquals(WeatherBdMapActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WeatherBdMapActivity::class.java, intent).setup().get()
        val seekBar = page.findViewById<SeekBar>(R.id.seek_bar)
        val weather = WeatherRepository.cities().single()
        waitFor { page.findViewById<TextView>(R.id.des).text.isNotEmpty() && page.vm.rainBitmaps.size == 20 }
        assertEquals(rainText(weather.latitude.toDouble(), weather.longitude.toDouble()), page.findViewById<TextView>(R.id.des).text.toString())

        // Playing: the frames move on by themselves, each drawn over the map from the server's pictures.
        val map = page.findViewById<android.widget.FrameLayout>(R.id.fl_map_container).getChildAt(0) as MapView
        val before = seekBar.progress
        AppStart.idle(350)
        assertNotEquals(before, seekBar.progress)
        Screens.save(page, "rain-map-baidu")
        // Paused, they stay; stepped by hand, the chosen frame is drawn.
        page.findViewById<View>(R.id.seek_play).performClick()
        // A frame already posted still runs once.
        AppStart.idle(150)
        val paused = seekBar.progress
        AppStart.idle(500)
        assertEquals(paused, seekBar.progress)
        seekBar.progress = 5
        val frame = map.map.overlays.map { it.options }.filterIsInstance<GroundOverlayOptions>().single()
        assertEquals(page.vm.rainBitmaps[5], frame.image.bitmap)

        // A tap on Haidian district: its place and its rain from the server.
        val status = map.map.mapStatus
        val px = 256 * Math.pow(2.0, status.zoom.toDouble()) / 360
        val x = (map.width / 2 + (116.2981 - status.target.longitude) * px).toFloat()
        val y = (map.height / 2 - (39.9593 - status.target.latitude) * px).toFloat()
        tap(map, x, y)
        val point = map.fromScreenLocation(x, y)
        val title = page.findViewById<ViewGroup>(R.id.title).getChildAt(1) as TextView
        waitFor { title.text.toString() == "北京市 海淀区" }
        assertEquals("北京市 海淀区", title.text.toString())
        assertEquals(rainText(point.latitude, point.longitude), page.findViewById<TextView>(R.id.des).text.toString())
    }
}
