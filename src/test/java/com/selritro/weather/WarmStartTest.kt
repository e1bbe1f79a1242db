package com.selritro.weather

import android.widget.ImageView
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.activity.HotSplashActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Warm start: coming back from the background shows the launch page, unless the last one was a moment ago. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WarmStartTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun returnShowsTheWarmStartPageThenTheScreenLeftButAQuickOneDoesNot() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.idle()
        while (AppStart.nextStarted() != null) Unit

        main.pause().stop()
        main.restart().resume()
        val intent = AppStart.nextStarted()!!
        assertEquals(HotSplashActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(HotSplashActivity::class.java, intent).setup()
        Screens.save(splash.get(), "warm-start")
        assertNotNull(splash.get().findViewById<ImageView>(R.id.hotLaunchIv))
        // The ad stand-in answers "no ad" for the "open" slot: the page closes onto the screen the user left.
        assertTrue(splash.get().isFinishing)
        splash.pause().stop().destroy()
        assertFalse(main.get().isFinishing)

        main.pause().stop()
        main.restart().resume()
        assertNull(AppStart.nextStarted())
    }
}
