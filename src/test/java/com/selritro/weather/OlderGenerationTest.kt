/*
 * Exercises the older MVPArms screens and services as the app wires them. The tests cover the
 * weather presenter's cache, the resident notification services and the settings drawer with push
 * times, protocol page and update download. They also cover the drawer home's config and update
 * offer, the launch page and its database check. Most tests reach a screen by its ARouter path,
 * read the started intent with AppStart.nextStarted and build that activity or service with
 * Robolectric. State in SpUtils, AppLiveData, WeatherManager and the push tags is set inside each
 * test; two tests put back the shared values they set.
 */
package com.selritro.weather

import android.app.NotificationManager
import android.os.PowerManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.selritro.weather.commonres.service.DownloadService
import com.selritro.weather.commonres.ui.DownloadDialogActivity
import com.selritro.weather.weather.ad.AppConfig
import e.y.a.b.e.v.AppLiveData
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.notifycation.WidgetBroadcast
import org.robolectric.shadows.ShadowDialog
import java.io.File
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.my.sdk.stpush.STPushManager
import com.selritro.weather.me.mvp.ui.activity.ProtocolPolicyActivity
import com.selritro.weather.me.mvp.ui.activity.SettingActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.calendar.wegdit.view.NumberPickerViewButtom
import app.weather.common.db.entity.UserWeatherCity
import com.jess.arms.utils.ArmsUtils
import com.selritro.weather.AppStart.waitFor
import com.selritro.weather.commonres.bean.CityWeather
import com.selritro.weather.commonres.weather.DefaultWeatherModel
import com.selritro.weather.commonres.weather.DefaultWeatherPresenter
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.commonsdk.city.CityRepository
import com.selritro.weather.me.service.NotificationJobService
import com.selritro.weather.me.service.NotificationService
import com.xyz.sdk.core.keeplive.KeepLiveHelper
import e.weather.common.data.manager.WeatherManager
import com.tbruyelle.rxpermissions2.RxPermissions
import e.weather.common.support.notification.WeatherView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.selritro.weather.app.mvp.presenter.LaunchPresenter
import com.selritro.weather.app.mvp.ui.activity.LaunchActivity
import com.selritro.weather.app.mvp.ui.activity.MainActivity
import java.io.RandomAccessFile
import android.view.Gravity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.robolectric.util.ReflectionHelpers
import lib.weather.app.main.mvp.ui.dialog.PolicyDialog
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** The older generation (MVPArms screens and services) as the app joins it. */
@RunWith(RobolectricTestRunner::class)
class OlderGenerationTest {
    @get:Rule
    val reset = AppReset()

    /** Records what the presenter shows. */
    private class ShownWeather : WeatherView {
        // Each setWeather call is stored as a (weather, state) pair in call order, so tests can
        // count the calls and compare them.
        val shown = mutableListOf<Pair<CityWeather, Int>>()
        override fun setWeather(weather: CityWeather, state: Int) { shown += weather to state }
        override fun onWeatherLoaded(weather: CityWeather) {}
        override fun setError() {}
        override fun finishRefresh() {}
        override fun showLocationFailed() {}
        override fun getRxPermissions(): RxPermissions? = null
        override fun getUsePackageManager(): PackageManager = RuntimeEnvironment.getApplication().packageManager
    }

    /** DefaultWeatherPresenter, built as the notification services build it, loads a city from the server and keeps it five minutes. */
    @Test
    fun defaultWeatherPresenterCachesFiveMinutes() {
        val app = RuntimeEnvironment.getApplication()
        val component = ArmsUtils.obtainAppComponentFromContext(app)
        val view = ShownWeather()
        // Built from the app component's repository manager and error handler.
        val presenter = DefaultWeatherPresenter(DefaultWeatherModel(component.repositoryManager()), view, component.rxErrorHandler())
        // The first city code the server knows, so the request has data behind it.
        val code = Server.codes().first()
        val city = UserWeatherCity().apply { cityCode = code.toInt(); cityName = "北京" }

        // First request with nothing cached: the weather comes from the server, shown with state
        // 0.
        presenter.requestWeather(city, false)
        waitFor { view.shown.size == 1 }
        val (fresh, state) = view.shown[0]
        assertEquals(0, state)
        assertEquals(Server.get("weather/home?code=$code").getJSONObject("data").getString("regionname"), fresh.regionname)

        // A second request within five minutes shows the same requestDate, so the cached copy was
        // used.
        presenter.requestWeather(city, false)
        waitFor { view.shown.size == 2 }
        assertEquals(fresh.requestDate, view.shown[1].first.requestDate)

        // The cache key is the prefix, the code and the city name; the request for this city reads
        // it.
        val key = "REQUESTINDEXDATA_${code}_北京"
        // Ages the cached copy by five minutes plus 1 ms, just past the limit; apply changes fresh
        // itself, so the check below compares the aged date with the new one.
        SpUtils.putObject(key, fresh.apply { requestDate -= 5 * 60_000L + 1 })
        presenter.requestWeather(city, false)
        waitFor { view.shown.size == 3 }
        assertNotEquals(fresh.requestDate, view.shown[2].first.requestDate)
    }

    /** NotificationService, started by the system, posts the resident notification with a newly added city's weather. */
    @Test
    fun notificationServiceShowsTheAddedCitysWeather() {
        val app = RuntimeEnvironment.getApplication()
        SpUtils.putBoolean("sp_has_add_city_or_fetch_location", true)
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        AppStart.idle()
        val code = Server.codes().first()
        // Saving the city after the service exists checks that the running service picks up a
        // newly added city.
        CityRepository.saveUserCity(UserWeatherCity().apply { cityCode = code.toInt(); cityName = "北京" }, true)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polled because the weather load is asynchronous.
        waitFor { manager.getNotification(KeepLiveHelper.NOTIFICATION_ID) != null }
        val data = Server.get("weather/home?code=$code").getJSONObject("data")
        val notification = shadowOf(manager.getNotification(KeepLiveHelper.NOTIFICATION_ID))
        assertEquals(data.getString("regionname"), notification.contentTitle.toString())
        // The content text is the home data's tc with a degree sign, a space, then wt.
        assertEquals("${data.getString("tc")}° ${data.getString("wt")}", notification.contentText.toString())
        // Its button asks WidgetBroadcast to refresh (WidgetTest fires that broadcast).
        val button = shadowOf(manager.getNotification(KeepLiveHelper.NOTIFICATION_ID).actions.single().actionIntent).savedIntent
        assertEquals(WidgetBroadcast::class.java.name to "refresh", button.component!!.className to button.action)
        // Destroys the service and clears WeatherManager's city weather, so later tests start
        // without it.
        service.onDestroy()
        WeatherManager.getInstance().setCityWeather(app, null)
    }

    /** NotificationJobService, run by the job scheduler while the screen is off, ends its job at once. */
    @Test
    fun notificationJobEndsAtOnceWhileTheScreenIsOff() {
        // The screen is set off before the service is created.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java)).setIsInteractive(false)
        val service = Robolectric.buildService(NotificationJobService::class.java).create().get()
        // onStartJob returning false means no work is left running for the job.
        assertFalse(service.onStartJob(null))
        service.onDestroy()
    }

    /** /me/SettingActivity, opened by path, with the settings drawer (MineFragment) in it. */
    private fun openSettings(): SettingActivity {
        // Seeds Guangzhou, whose code 440100 becomes the city push tag.
        WeatherRepository.addWeather(WeatherBean().apply { regioncode = "440100"; regionname = "广州市" }, 0)
        val app = RuntimeEnvironment.getApplication()
        // Notifications are enabled here, unlike in the drawer home test.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(true)
        ARouter.getInstance().build("/me/SettingActivity").navigation()
        val page = Robolectric.buildActivity(SettingActivity::class.java, AppStart.nextStarted()).setup().get()
        AppStart.idle()
        return page
    }

    /**
     * Idles 600 ms before the click and again after it, so the click lands on a settled page and
     * its effects are done before the asserts.
     */
    private fun tap(page: SettingActivity, id: Int) {
        AppStart.idle(600)
        page.findViewById<android.view.View>(id).performClick()
        AppStart.idle()
    }

    /**
     * Names of the push tags in stored order; the tests read indexes 0, 1 and 3.
     */
    private fun tags() = STPushManager.getInstance().tags.map { it.name }

    /** The drawer's today switch and tomorrow time store their prefs and send the push times as tags. */
    @Test
    fun settingsDrawerStoresPrefsAndSchedulesThePush() {
        val page = openSettings()
        // The tap closes today's push: its pref becomes true and tag 0 is empty, while tag 1 keeps
        // the tomorrow time 18:00 and tag 3 the city code.
        tap(page, R.id.tv_today_push_time)
        assertTrue(SpUtils.getBoolean("today_push_has_close", false))
        assertEquals(listOf("", "18:00", "440100"), tags().let { listOf(it[0], it[1], it[3]) })

        tap(page, R.id.pick_tomorrow_push_time)
        val drawer = page.supportFragmentManager.fragments.first()
        // The time sheet is a DialogFragment in the drawer's child manager, under the tag
        // BottomPushTimeSelect.
        val sheet = drawer.childFragmentManager.findFragmentByTag("BottomPushTimeSelect") as DialogFragment
        // Picker values are indexes: hour index 4 is stored as 20 and minute index 1 gives 10, so
        // the row reads 20:10.
        sheet.requireView().findViewById<NumberPickerViewButtom>(R.id.public_glc_view_hour).value = 4
        sheet.requireView().findViewById<NumberPickerViewButtom>(R.id.public_glc_view_minutes).value = 1
        sheet.requireView().findViewById<TextView>(R.id.tv_pick_affirm).performClick()
        AppStart.idle()
        assertEquals("20时", SpUtils.getString("sp_last_tomorrow_choose_hour", ""))
        assertEquals("20:10", page.findViewById<TextView>(R.id.pick_tomorrow_push_time).text.toString())
        // Tag 0 stays empty because today's push is still closed; tag 1 is the new tomorrow time.
        assertEquals(listOf("", "20:10"), tags().take(2))
    }

    /** The drawer's protocol row opens /me/ProtocolPolicyActivity, whose agreement link opens the web page. */
    @Test
    fun protocolPageOpensTheAgreement() {
        val page = openSettings()
        tap(page, R.id.rl_protocol_policy)
        val intent = AppStart.nextStarted()!!
        // The protocol row must start ProtocolPolicyActivity, which is then built from that
        // intent.
        assertEquals(ProtocolPolicyActivity::class.java.name, intent.component?.className)
        val protocol = Robolectric.buildActivity(ProtocolPolicyActivity::class.java, intent).setup().get()
        AppStart.idle()
        protocol.findViewById<android.view.View>(R.id.bottomUserProtocol).performClick()
        val web = AppStart.nextStarted()!!
        assertEquals(WebActivity::class.java.name, web.component?.className)
        // The web page receives the agreement address as its url extra.
        assertEquals("http://h5.weather.example/event/rule/userAgreement.html", web.getStringExtra("url"))
    }

    /** The drawer's version row opens the update window, whose "更新" has DownloadService fetch the server's APK and start the installer. */
    @Test
    fun updateDownloadFetchesTheApkAndStartsTheInstaller() {
        val app = RuntimeEnvironment.getApplication()
        // The download url on the configured server; trimEnd removes any trailing slashes before
        // one is added, so the path joins with a single slash.
        val url = AppConfig.config.serverUrl!!.trimEnd('/') + "/download/update-9.9.0.apk"
        // Offers version 9.9.0 at that url through the shared live data that the version row
        // reads.
        AppLiveData.softwareUpdate.value = ControlBean.AndroidSoftwareUpdateBean().apply { update2v = "9.9.0"; this.url = url }
        try {
            // Robolectric runs no service: the one the window binds to is created here, as Android would.
            val service = Robolectric.setupService(DownloadService::class.java)
            // Binding to DownloadService then hands out this service's binder.
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(null))
            tap(openSettings(), R.id.rl_version_update)
            val window = Robolectric.buildActivity(DownloadDialogActivity::class.java, AppStart.nextStarted()).setup().get()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            var install: android.content.Intent? = null
            // The installer intent starts only after the download ends, so it is polled; the
            // lambda both stores it and tests it.
            waitFor { install = AppStart.nextStarted(); install != null }
            assertEquals("application/vnd.android.package-archive", install!!.type)
            // The apk lands in the external cache, named from the package name and version, with
            // the server's 64 KiB length.
            assertEquals(64 * 1024L, File(app.externalCacheDir, "${app.packageName}_9.9.0.apk").length())
            // No cancelled-download url is left stored.
            assertEquals("", SpUtils.getString("has_cancel_download_url", ""))
            // No notification is left, and the window has finished.
            assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
            assertTrue(window.isFinishing)
        } finally {
            // Cleared even when an assert fails, so no later test sees a pending update.
            AppLiveData.softwareUpdate.value = null
        }
    }

    /** The drawer home loads the control config; a newer update in it turns the drawer's version row into an offer that opens the update window. */
    @Test
    fun drawerHomeLoadsTheConfigAndItsVersionRowOffersANewerUpdate() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications off: the update window waits for the row instead of opening by itself.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        SpUtils.putBoolean("sp_permission_has_request", true)
        ARouter.getInstance().build("/app/MainActivity").navigation()
        val main = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextStarted()!!).setup().get()
        // The home loads the control config by itself; the wait ends once an update entry is
        // published.
        waitFor { AppLiveData.softwareUpdate.value != null }
        val row = main.findViewById<View>(R.id.tv_update_desc) as TextView
        // Without a newer version, the row shows the current-version label followed by update2v.
        assertEquals("当前版本 " + AppLiveData.softwareUpdate.value!!.update2v, row.text.toString())

        // A config offering 2.0.1 must turn the row into the new-version offer, which the test
        // treats as newer than the app.
        appViewModel().controlLiveData.value = ControlBean().apply {
            android_software_update = ControlBean.AndroidSoftwareUpdateBean().apply { update2v = "2.0.1"; url = AppConfig.config.serverUrl + "download/update-2.0.1.apk" }
        }
        AppStart.idle()
        assertEquals("发现新版本", row.text.toString())
        // Tapping the row in its offer state must start the update window.
        main.findViewById<View>(R.id.rl_version_update).performClick()
        AppStart.idle()
        assertEquals(DownloadDialogActivity::class.java.name, AppStart.nextStarted()!!.component!!.className)
    }

    /**
     * /app/LunachActivity: the splash ad stand-in has no ad, so the page goes on to the drawer
     * /app/MainActivity; past its policy dialog, the weather page's menu button and the drawer's
     * close button open and close the drawer through the event bus.
     */
    @Test
    fun launchPageGoesOnToTheDrawerHome() {
        ARouter.getInstance().build("/app/LunachActivity").navigation()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, AppStart.nextStarted()!!).setup()
        AppStart.idle()
        // The launch page finishes itself and starts the drawer home, which is read next from
        // nextStarted.
        assertTrue(launch.get().isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextStarted()!!).setup().get()
        AppStart.idle()
        // Confirms the policy dialog, then grants the permissions; after that the
        // permission-request flag must be set.
        AppStart.tap(AppStart.dialog<PolicyDialog>(main)!!, R.id.app_dialog_confirm)
        AppStart.answerPermissions(main, true)
        assertTrue(SpUtils.getBoolean("sp_permission_has_request", false))
        val drawer = main.findViewById<View>(R.id.main_dl)
        // isDrawerOpen is called by reflection, with the LEFT gravity passed as a primitive int.
        fun open() = ReflectionHelpers.callInstanceMethod<Boolean>(drawer, "isDrawerOpen", ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, Gravity.LEFT))
        // The drawer slides only as it is drawn.
        val decor = main.window.decorView
        // Eight rounds of 100 ms idle, each followed by a full draw into a fresh bitmap; both are
        // needed for the drawer to settle.
        fun settle() = repeat(8) { AppStart.idle(100); decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))) }
        // The weather page's menu button opens the drawer.
        main.findViewById<View>(R.id.weather_city_manage_iv).performClick()
        settle()
        assertTrue(open())
        // The drawer's close button closes it again.
        main.findViewById<View>(R.id.mine_app_close).performClick()
        settle()
        assertFalse(open())
    }

    /** The launch check passes only at the databases' exact sizes, and deletes a file of any other size. */
    @Test
    fun launchDatabaseCheckKeepsOnlyTheExactSizes() {
        val app = RuntimeEnvironment.getApplication()
        // Creates or resizes a database file to an exact byte length, making the databases
        // directory first.
        fun db(name: String, size: Long) = app.getDatabasePath(name).apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(size) } }
        // The check needs no view or model, so both are null.
        val presenter = LaunchPresenter(null, null)
        val calendar = db("calendar.db", 9_011_200)
        db("city.db", 1_323_008)
        // Both files at the sizes the check expects: it passes.
        assertTrue(presenter.isDatabaseValid())
        // Any other size for city.db fails the check, which deletes that file while the calendar
        // file stays.
        val city = db("city.db", 1_000)
        assertFalse(presenter.isDatabaseValid())
        assertTrue(calendar.exists())
        assertFalse(city.exists())
    }
}
