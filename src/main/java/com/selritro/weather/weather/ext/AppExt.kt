package com.selritro.weather.weather.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.StatusBarUtil
import androidx.core.app.ActivityCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.model.AppViewModel
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.information.widget.WidgetHelper
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.model.WeatherViewModel
import com.selritro.weather.weather.net.Api
import com.selritro.weather.weather.net.RetrofitFactory
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.ServerPollingBean
import org.koin.java.KoinJavaComponent

/** The app-wide state: one AppViewModel for the whole process, made by Koin. */
fun appViewModel(): AppViewModel = KoinJavaComponent.get(AppViewModel::class.java)

fun appModel(): AppViewModel = appViewModel()

val appViewModel: AppViewModel
    get() = appViewModel()

fun getAppModel(): AppViewModel = appViewModel()

fun getAppData(): AppViewModel = appViewModel()

/** Analytics events. The analytics SDK is not part of this build: events go to the log. */
fun reportEvent(name: String, value: Int = 1) {
    Log.i("event", "$name=$value")
}

fun logEvent(name: String) = reportEvent(name)

@JvmName("logEventOf")
fun String.logEvent() = reportEvent(this)

fun logEventValue(name: String, value: String) {
    Log.i("event", "$name=$value")
}

fun recordEvent(name: String) = reportEvent(name)

fun trackEvent(name: String) = reportEvent(name)

fun countEvent(name: String, count: Int) = reportEvent(name, count)

fun track(eventName: String) = reportEvent(eventName)

/** A page's show, reported as an event. */
fun trackPageShow(eventName: String) = reportEvent(eventName)

fun isActivityAlive(activity: Activity?): Boolean =
    activity != null && !activity.isFinishing && !activity.isDestroyed

/** Makes [view], a spacer at the top of a page drawn under the status bar, as tall as the status bar. */
fun setStatusBar(view: View) {
    view.layoutParams = view.layoutParams.apply { height = StatusBarUtil.getStatusBarHeight(view.context) }
}

/** Reported once per install: the first load's outcome. */
fun reportFirstEvent(name: String) = reportEvent(name)

/** Opens a web page (the agreements) in the app's web page, `/main/WebActivity`. */
fun openWebPage(url: String, title: String) {
    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/WebActivity").withString("title", title).withString("url", url).navigation()
}

/** Shows a popup over this context's activity and returns it. */
fun <T : BasePopupView> Context.showPopup(popup: T): T {
    XPopup.Builder(this).asCustom(popup).show()
    return popup
}

@JvmName("showPopupIn")
fun <T : BasePopupView> showPopup(context: Context, popup: T): T = context.showPopup(popup)

fun Activity.shouldShowRationale(): Boolean =
    CacheKeys.getStoragePermissions().any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }

/** Whether the video tab's "hot" badge has been opened (the tab tapped) or closed for good. */
fun isHotOpen(): Boolean = ObjectCache.getBoolean("hot_open", false)

fun isHotClosed(): Boolean = ObjectCache.getBoolean("hot_closed", false)

fun getLaunchTimes(): Int = CacheKeys.getLaunchTimes()

fun formatRegionName(name: String?, isLocation: Boolean): String = name ?: ""

fun formatCityName(name: String?, isLocation: Boolean): String = formatRegionName(name, isLocation)

/** Shows [text], cut to [maxLength] characters with an ellipsis when it is longer. */
fun TextView.setTempText(maxLength: Int, text: String) {
    this.text = if (text.length > maxLength) text.take(maxLength) + "…" else text
}

fun appLiveData(): AppViewModel = appViewModel()

/** The weather tab's view model, one per process. */
fun weatherViewModel(): WeatherViewModel = KoinJavaComponent.get(WeatherViewModel::class.java)

fun getApi(): Api = RetrofitFactory.create()

fun api(): Api = getApi()

@JvmName("reportEventOf")
fun String.reportEvent() = reportEvent(this)

/** The server's control/config: the last one fetched, else the one saved from an earlier run. */
fun getControlBean(): ControlBean = appViewModel().controlLiveData.value
    ?: ObjectCache.getObject(CacheKeys.SP_CONTROL, ControlBean::class.java)
    ?: ControlBean()

fun getAdvBootBean(): ControlBean.AdvBootBean? = getControlBean().adv_boot

fun getAdvPop(): ControlBean.AdvPop = getControlBean().adv_pop ?: ControlBean.AdvPop()

/** Ads are off while the app is under store review (app_audit.onoff). */
fun isAdEnabled(pageType: String): Boolean = getControlBean().app_audit?.onoff != true

fun isAdOpen(pageType: String): Boolean = isAdEnabled(pageType)

/** A page's ad is held back for the rest of the day once the user closed it (AdUtils keeps the time). */
fun isAdLimited(pageType: String): Boolean = !AdUtils.checkAdTimeShow(pageType)

fun isSplashAdDisabled(): Boolean = !isAdEnabled("open")

/** Ads are off for every page (the review switch). */
fun isAdDisabled(): Boolean = !isAdEnabled("")

fun isAdClosed(): Boolean = isAdDisabled()

/** An ad-free user: the app has no membership, so only the remote ad switch makes one. */
fun isVip(): Boolean = isAdDisabled()

/** The widget is off while none of the app's home-screen widgets is placed. */
fun isWidgetOff(): Boolean = !WidgetHelper.isWidgetEnabled()

/** The weather as it was left at the last run: the first saved city. */
fun readCurrentData(): CurrentWeatherBean = CurrentWeatherBean().apply {
    weather = WeatherRepository.getWeather(0)
    position = 0
}

/** A click that reports [event] and then runs [action]; repeats within 500 ms are dropped. */
fun View.clickWithEvent(event: String, action: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener(500L) {
        override fun onSingleClick(v: View) {
            reportEvent(event)
            action(v)
        }
    })
}

/** The server-polled switches (the map SDK, the place search) out of the control config in force. */
fun serverConfig(): ServerPollingBean.DataBeanTemp? = ServerPollingBean.DataBeanTemp().apply {
    map_sdk_switch = getControlBean().map_sdk_switch
    poi_search = getControlBean().poi_search
    gromore = getControlBean().gromore
}

fun ioSearch(): ServerPollingBean.DataBeanTemp? = serverConfig()
