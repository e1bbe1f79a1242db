/*
 * Exercises the update window driven by android_software_update in the control config. An optional
 * offer downloads the APK and starts the installer, a forced offer cannot be closed, and "later"
 * holds the offer back for remind_days. Before each test, startApp saves one city and starts
 * MainActivity. The helper offer pushes a ControlBean into the shared view model and returns the
 * view model's window only while it is showing. awaitInstaller drives the download by starting
 * FileDownloader's service by hand until the installer intent appears. A last test opens three
 * toolbox pages through ARouter paths and checks their titles.
 */
package com.selritro.weather

import android.app.Activity
import android.content.Intent
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.liulishuo.filedownloader.services.FileDownloadService
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ad.AppConfig
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.window.AppUpdatewindow
import com.selritro.weather.weather.window.DownloadCommonUpdateWindow
import com.selritro.weather.weather.window.DownloadForceUpdateWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app update offered by the control config (a newer version than 1.2.6), and the toolbox's title pages. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @get:Rule
    val reset = AppReset()

    /**
     * Set by startApp before each test; the tests use it for the content resolver and string
     * resources.
     */
    private lateinit var main: MainActivity

    @Before
    fun startApp() {
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "110105"; regionname = "朝阳区" }, 0)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The safe calls turn a missing view or empty text into false, so the wait keeps polling
        // until the temperature is bound or 10 s pass.
        waitFor { main.findViewById<TextView>(R.id.temp)?.text?.isNotEmpty() == true }
    }

    /** A control config offering version 1.3.0 with [type] arrives, as the server's does; the update window it shows, if any. */
    private fun offer(type: String): AppUpdatewindow? {
        appViewModel().controlLiveData.value = ControlBean().apply {
            android_software_update = ControlBean.AndroidSoftwareUpdateBean().apply {
                // 1.3.0 is above the 1.2.6 named in the class comment, so a window is expected;
                // remind_days "3" is the pause that the "later" test checks.
                update2v = "1.3.0"; update_type = type; remind_days = "3"
                // trimEnd removes any trailing slash of serverUrl, so a base ending in "/" still
                // gets exactly one slash before download.
                url = AppConfig.config.serverUrl!!.trimEnd('/') + "/download/update-1.3.0.apk"
            }
        }
        AppStart.idle()
        // takeIf turns a held but hidden window into null, which is how suppressed offers (type
        // "3", or after "later") show up in the tests.
        return appViewModel().appUpdateWindow?.takeIf { it.isShow() }
    }

    private fun tap(view: View, id: Int) {
        // The 600 ms idle separates consecutive taps on the test's clock, the same spacing as
        // AppStart.tap.
        AppStart.idle(600)
        view.findViewById<View>(id).performClick()
        AppStart.idle()
    }

    @Test
    fun optionalUpdateDownloadsAndStartsTheInstaller() {
        // Type "1" yields a showing window with a visible cancel button; a null window fails here
        // on !!.
        val window = offer("1")!!
        assertEquals("V1.3.0", window.findViewById<TextView>(R.id.tv_version_name).text.toString())
        assertEquals(View.VISIBLE, window.findViewById<View>(R.id.tv_cancel).visibility)
        tap(window, R.id.tv_ok)
        assertFalse(window.isShow())
        // After tv_ok the update window hands over to updatePop; the cast fails the test if the
        // optional type opened any other window class.
        val download = window.updatePop as DownloadCommonUpdateWindow
        val install = awaitInstaller()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.selritro.weather.fileprovider", install.data!!.authority)
        main.contentResolver.query(install.data!!, arrayOf(OpenableColumns.SIZE), null, null, null)!!.use {
            it.moveToFirst()
            // The file the provider exposes must be the whole download, 64 × 1024 = 65536 bytes.
            assertEquals(64 * 1024L, it.getLong(0))
        }
        assertEquals(main.getString(R.string.download_done), download.findViewById<TextView>(R.id.tv_download_percent).text.toString())
    }

    /** Lets the update download run to its end; the installer that it then starts. */
    private fun awaitInstaller(): Intent {
        var install: Intent? = null
        // Each poll starts any service requested since the last poll, then looks for a started
        // activity; the loop stops once an intent turns up or 10 s pass.
        waitFor {
            // FileDownloader starts its download service (once in a process); Robolectric runs no service, so it is started here as Android would.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let {
                // startCommand(0, 1) passes no flags and start id 1.
                Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, it).create().startCommand(0, 1)
            }
            // nextStarted skips permission prompts, so only a real activity ends the wait.
            install = AppStart.nextStarted()
            install != null
        }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        return install!!
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        val window = offer("2")!!
        // Type "2" hides cancel, leaving tv_ok as the only way on.
        assertNotEquals(View.VISIBLE, window.findViewById<View>(R.id.tv_cancel).visibility)
        tap(window, R.id.tv_ok)
        val download = window.updatePop as DownloadForceUpdateWindow
        // The action button stays hidden while the forced download has not finished.
        assertNotEquals(View.VISIBLE, download.findViewById<View>(R.id.tv_download_action).visibility)
        // A full back press, down then up; the following assert requires the window to remain
        // shown.
        download.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        download.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(download.isShow())
        // Once downloaded, the only button starts the installer again; the window stays.
        awaitInstaller()
        tap(download, R.id.tv_download_action)
        assertEquals(Intent.ACTION_VIEW, AppStart.nextStarted()!!.action)
        assertTrue(download.isShow())
    }

    @Test
    fun laterKeepsTheOfferAwayForTheRemindDays() {
        // Type "3" gives no showing window at all.
        assertNull(offer("3"))
        val window = offer("1")!!
        tap(window, R.id.tv_cancel)
        assertFalse(window.isShow())
        assertNull(offer("1"))
        // Three days (remind_days) after "later", the offer shows again.
        ObjectCache.put(CacheKeys.SP_UPDATE_REMIND_TIME, System.currentTimeMillis() - 3 * 24 * 3600_000L - 60_000L)
        assertNotNull(offer("1"))
    }

    private inline fun <reified T : Activity> open(path: String): T {
        // navigation() without a context starts the activity through ARouter; its intent is then
        // taken from Robolectric's queue and built into T with setup.
        ARouter.getInstance().build(path).navigation()
        return Robolectric.buildActivity(T::class.java, AppStart.nextStarted()).setup().get()
    }

    @Test
    fun toolboxTitlePagesOpenByPath() {
        assertEquals("广告设置", open<AdSetActivity>("/main/AdSetActivity").findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("推送设置", open<PushSettingActivity>("/main/PushSettingActivity").findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("桌面小组件", open<WeatherWidgetActivity>("/main/WeatherWidgetActivity").findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
