package com.selritro.weather.commonsdk.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$arouterapi`
import com.app.thirdlibrary.utils.ActivityStack
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.weather.activity.HotSplashActivity
import com.selritro.weather.weather.ad.AdSdkInitializer
import com.selritro.weather.weather.ad.SplashLogicUtil
import com.selritro.weather.weather.model.AppViewModel
import com.selritro.weather.weather.model.MainViewModel
import com.selritro.weather.weather.model.SplashViewModel
import com.selritro.weather.weather.model.WeatherPageViewModel
import com.tencent.mmkv.MMKV
import com.jess.arms.base.delegate.AppDelegate
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.module.GlobalConfigModule
import com.selritro.weather.weather.net.RetrofitFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The application: sets up the context holders, the local store, Koin, the routes and the activity
 * stack; for the older generation's screens, the MVPArms graph (AppDelegate) on the servers' base URL.
 */
class App : Application(), com.jess.arms.base.App {
    private lateinit var appDelegate: AppDelegate

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appDelegate = AppDelegate(base, GlobalConfigModule.builder().baseurl(RetrofitFactory.BASE_URL))
        appDelegate.attachBaseContext(base)
    }

    override fun getAppComponent(): AppComponent = appDelegate.appComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        p = this
        context = this
        appDelegate.onCreate(this)
        AppContextHolder.init(this)
        MMKV.initialize(this)
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        registerRoutes(`ARouter$$Root$$app`(), `ARouter$$Root$$arouterapi`())
        ARouter.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker())
        AdSdkInitializer.init(this)
    }

    /**
     * Hands ARouter the route groups that arouter-compiler wrote for this app and for ARouter's own
     * services. ARouter finds them on its own only by scanning an installed APK's dex files (or through
     * its Gradle plugin's registration), neither of which this build has.
     */
    private fun registerRoutes(vararg roots: IRouteRoot) {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        roots.forEach { it.loadInto(groups) }
        groups.forEach { (name, group) -> LogisticsCenter.addRouteGroupDynamic(name, group.getConstructor().newInstance()) }
    }

    /**
     * Keeps ActivityStack in step with the activities that are alive, and opens the warm-start
     * splash over the screen the app comes back to from the background (unless that screen forbids
     * it, or the last one opened less than HotSplashActivity.isHotRestart's interval ago).
     */
    private class ActivityTracker : ActivityLifecycleCallbacks {
        /** Activities started and not stopped yet: 0 while the app is in the background. */
        private var started = 0
        private var backgrounded = false
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = ActivityStack.pushActivity(activity)
        override fun onActivityDestroyed(activity: Activity) = ActivityStack.removeActivity(activity)
        override fun onActivityStarted(activity: Activity) {
            app.common.platform.device.util.ActivityTracker.isInBackground = false
            if (started++ > 0 || !backgrounded) return
            backgrounded = false
            if (activity is SplashLogicUtil.WarmSplashProhibition) activity.onWarmSplashBlocked()
            else if (!HotSplashActivity.isHotRestart()) activity.startActivity(Intent(activity, HotSplashActivity::class.java))
        }
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            if (--started == 0 && !activity.isChangingConfigurations) backgrounded = true
            app.common.platform.device.util.ActivityTracker.isInBackground = started == 0
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        lateinit var instance: App

        lateinit var p: App

        lateinit var context: Context

        /** What the view models' inject() and viewModel() calls ask Koin for. */
        val appModule = module {
            single { AppViewModel(androidApplication()) }
            factory { SplashViewModel() }
            factory { MainViewModel() }
            // Pages without a view model of their own (thirdlibrary AacFragment/AacActivity<BaseViewModel>).
            factory { com.melrivik.baselibrary.base.BaseViewModel() }
            factory { WeatherPageViewModel() }
            factory { com.selritro.weather.weather.model.CityManageViewModel() }
            single { com.selritro.weather.weather.model.WeatherViewModel() }
            factory { com.privovan.shunxin.listen.ListenViewModel() }
            factory { com.selritro.weather.weather.model.LiveWeatherViewModel() }
            factory { com.selritro.weather.weather.model.AirModel() }
            factory { com.selritro.weather.weather.model.SettingViewModel() }
            factory { com.selritro.weather.weather.model.FifteenWeatherDetailsModel() }
            factory { com.selritro.weather.weather.model.FifteenWeatherDetailsInsideModel() }
            factory { com.selritro.weather.weather.model.WeatherMapModel() }
            factory { com.privovan.shunxin.weather.model.AirMapViewModel() }
            factory { com.selritro.weather.calendar.model.AlmanacMainModel() }
            factory { com.selritro.weather.calendar.model.AlmanacModernModel() }
            factory { com.selritro.weather.calendar.model.AlmanacModernListModel() }
            factory { com.selritro.weather.calendar.model.ChooseLuckyDayModel() }
            factory { com.selritro.weather.calendar.model.ChooseLuckyDayFragmentModel() }
            factory { com.selritro.weather.calendar.model.LuckyDayModel() }
        }
    }
}
