package com.selritro.weather

import com.alibaba.android.arouter.launcher.ARouter
import com.app.thirdlibrary.utils.ActivityStack
import com.melrivik.baselibrary.utils.ClickUtils
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.common.LaunchStatusHolder
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.db.AppDatabase
import com.selritro.weather.weather.livedata.LiveDataBus
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric starts a new Application for each test but keeps the app's singletons: this clears
 * them after each test, so the next one starts as a fresh install.
 */
class AppReset : ExternalResource() {
    override fun after() {
        ActivityStack.finishAllActivities()
        // A splash that a test left open keeps the app "launching", which holds back the pop ad.
        LaunchStatusHolder.setSplashActive(false)
        WeatherRepository.getWeatherList().clear()
        // The last location stays in its bus channel, where the next test's MainActivity would take it for its own.
        LiveDataBus.remove("key_main_location")
        ObjectCache.mmkv = null
        // A query may still be opening a database on a background thread, and Room deadlocks when it
        // is closed meanwhile: opening it here first waits for that open to end.
        AppDatabase.getInstance()?.apply { openHelper.writableDatabase }?.close()
        AppDatabase.setInstance(null)
        ReflectionHelpers.getStaticField<com.selritro.weather.calendar.db.CalendarDatabase?>(com.selritro.weather.calendar.db.CalendarDatabase::class.java, "INSTANCE")?.apply { openHelper.writableDatabase }?.close()
        ReflectionHelpers.setStaticField(com.selritro.weather.calendar.db.CalendarDatabase::class.java, "INSTANCE", null)
        stopKoin()
        // Each test's clock starts again from the same time, so the last tap would look like a double tap.
        ReflectionHelpers.setStaticField(ClickUtils::class.java, "lastClickTime", 0L)
        // ARouter keeps the first Application it was given: the next test's App initialises it anew.
        ReflectionHelpers.setStaticField(ARouter::class.java, "hasInit", false)
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false)
        // FileProvider keeps the roots it found under the first test's app directories.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
        // The pop ad's state lives in AdUtils (its request flag is cleared only by a new process).
        com.selritro.weather.weather.ad.AdUtils.clearPopStatus()
        com.selritro.weather.weather.ad.AdUtils.ad_pop = null
        com.fenvenex.shadow.mediation.AdLoader.answerNextLoadWith(null)
        com.fenvenex.shadow.mediation.SplashLoader.answerNextLoadWith(null)
        // The older generation's update offer is a static LiveData that outlives the app.
        e.y.a.b.e.v.AppLiveData.softwareUpdate.value = null
    }
}
