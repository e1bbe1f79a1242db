/*
 * Feeds pass-through messages straight into a freshly created STPushService while MainActivity is
 * open, then checks what each one caused. A weather payload is expected to post a notification
 * under `PushMessageHandler.NOTIFICATION_ID` carrying its title and desc. A null payload is
 * expected to start SplashActivity.
 */
package com.selritro.weather

import android.app.NotificationManager
import com.my.sdk.stpush.open.message.STPenetrateMessage
import com.selritro.weather.app.service.STPushService
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.activity.SplashActivity
import lib.weather.common.app.push.PushMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push service's pass-through messages while the app is open. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val reset = AppReset()

    /**
     * A getter rather than a stored value, so it is read from the running test's environment on
     * each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a new service for every message and idles afterwards, so the handler's posted work
     * has finished before the caller asserts.
     */
    private fun push(content: String?) {
        Robolectric.buildService(STPushService::class.java).create().get().onReceiveMessageData(app, STPenetrateMessage(content))
        AppStart.idle()
    }

    @Test
    fun weatherPushIsPostedAndOneWithoutPayloadOpensTheApp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.idle()
        // Drains the starts recorded while the main screen opened, so the later `nextStarted` sees
        // only the one caused by the null push.
        while (AppStart.nextStarted() != null) Unit

        // Only `title` and `desc` are checked, as the notification's title and text; the other
        // fields are not asserted.
        push("""{"title":"明日天气","desc":"晴转多云 18~27°","regionname":"朝阳区","regioncode":"110105","wt1":"晴","wt1tc":"27"}""")
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(PushMessageHandler.NOTIFICATION_ID)
        assertEquals("明日天气", shadowOf(notification).contentTitle.toString())
        assertEquals("晴转多云 18~27°", shadowOf(notification).contentText.toString())

        push(null)
        assertEquals(SplashActivity::class.java.name, AppStart.nextStarted()!!.component!!.className)
    }
}
