/*
 * Drives the launch flow from SplashActivity's privacy dialog. Accepting and granting permissions
 * finishes the splash and starts MainActivity, where each tab tap shows one of the first three
 * fragments and hides the others. Declining twice, first the consent dialog and then the hint
 * dialog, finishes the splash, empties the ActivityStack and starts no main screen.
 */
package com.selritro.weather

import android.view.View
import com.app.thirdlibrary.utils.ActivityStack
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.window.AppHintWindowDialog
import com.selritro.weather.weather.window.ProtocolWindowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start: the privacy consent, then the main screen and its tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val reset = AppReset()

    @Test
    fun consentAcceptedReachesMainWithItsTabs() {
        val splash = AppStart.launchSplash().get()
        AppStart.tap(AppStart.dialog<ProtocolWindowDialog>(splash)!!, R.id.tv_Agree)
        AppStart.answerPermissions(splash, grant = true)
        // Accepting consent and answering the permissions must end with the splash closing itself.
        assertTrue(splash.isFinishing)

        val main: MainActivity = AppStart.launchNextMain()!!.get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_main_tab).visibility)
        val fragments = main.supportFragmentManager.fragments
        // Only the first three fragments are compared, in the manager's order; at the start only
        // the first is shown.
        assertEquals(listOf(false, true, true), fragments.take(3).map { it.isHidden })

        AppStart.idle(600)
        main.findViewById<View>(R.id.tab2).performClick()
        AppStart.idle()
        // The second tab also sets the view model's `adPopState` to 1.
        assertEquals(1, appViewModel().adPopState)
        assertEquals(listOf(true, false, true), fragments.take(3).map { it.isHidden })

        AppStart.idle(600)
        main.findViewById<View>(R.id.tab3).performClick()
        AppStart.idle()
        assertEquals(listOf(true, true, false), fragments.take(3).map { it.isHidden })
    }

    @Test
    fun consentDeclinedTwiceClosesTheApp() {
        val splash = AppStart.launchSplash().get()
        AppStart.tap(AppStart.dialog<ProtocolWindowDialog>(splash)!!, R.id.tv_unAgree)
        val hint = AppStart.dialog<AppHintWindowDialog>(splash)
        assertNotNull(hint)
        // The hint dialog's own decline button is the second refusal, and it ends the app.
        AppStart.tap(hint!!, R.id.tv_unAgree)

        assertTrue(splash.isFinishing)
        assertEquals(0, ActivityStack.getStackSize())
        // Null means no MainActivity start was waiting after the app closed.
        assertNull(AppStart.launchNextMain())
    }
}
