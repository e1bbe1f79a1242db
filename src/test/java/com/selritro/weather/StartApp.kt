package com.selritro.weather

import com.selritro.weather.weather.window.LocationPermissionWindowDialog
import com.selritro.weather.weather.window.ProtocolWindowDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's run of the app (./start): the Application from the manifest, the launcher
 * SplashActivity with its privacy consent, then MainActivity and each of its tabs. Writes a PNG of
 * each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val reset = AppReset()

    @Test
    fun run() {
        val splash = AppStart.launchSplash().get()
        Screens.save(splash, "1-splash")
        val consent = AppStart.dialog<ProtocolWindowDialog>(splash)!!
        Screens.save(consent, "2-consent")
        AppStart.tap(consent, R.id.tv_Agree)
        AppStart.answerPermissions(splash, grant = true)

        val main = AppStart.launchNextMain()!!.get()
        // No city yet: the location window asks for the location permission, which is granted.
        AppStart.dialog<LocationPermissionWindowDialog>(main)?.let {
            AppStart.tap(it, R.id.tv_location_agree)
            AppStart.answerPermissions(main, grant = true)
        }
        // With the location setting (./start gives one), the located city's weather loads.
        AppStart.waitFor { main.findViewById<android.widget.TextView>(R.id.temp)?.text?.isNotEmpty() == true }
        AppStart.idle(1100) // the "located" page closes after a second
        Screens.save(main, "3-main-weather")
        listOf(R.id.tab2 to "4-main-calendar", R.id.tab3 to "5-main-video", R.id.tab1 to "6-main-weather-again").forEach { (tab, name) ->
            AppStart.idle(600)
            main.findViewById<android.view.View>(tab).performClick()
            AppStart.idle(600)
            // The video tab's feed arrives from the server.
            if (tab == R.id.tab3) AppStart.waitFor {
                AppStart.views(main.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
                    .firstOrNull { it.isShown }?.adapter?.itemCount ?: 0 > 0
            }
            Screens.save(main, name)
        }
    }
}
