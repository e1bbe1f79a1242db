package com.selritro.weather.weather.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.ActivityCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.model.AppViewModel
import org.koin.java.KoinJavaComponent

/** The app-wide state: one AppViewModel for the whole process, made by Koin. */
fun appViewModel(): AppViewModel = KoinJavaComponent.get(AppViewModel::class.java)

fun appModel(): AppViewModel = appViewModel()

fun getAppModel(): AppViewModel = appViewModel()

/** Analytics events. The analytics SDK is not part of this build: events go to the log. */
fun reportEvent(name: String, value: Int = 1) {
    Log.i("event", "$name=$value")
}

fun logEvent(name: String) = reportEvent(name)

fun String.logEvent() = reportEvent(this)

fun logEventValue(name: String, value: String) {
    Log.i("event", "$name=$value")
}

fun recordEvent(name: String) = reportEvent(name)

fun trackEvent(name: String) = reportEvent(name)

fun countEvent(name: String, count: Int) = reportEvent(name, count)

/** Reported once per install: the first load's outcome. */
fun reportFirstEvent(name: String) = reportEvent(name)

/** Opens a web page (the agreements) in the browser. */
fun openWebPage(url: String, title: String) {
    val context = com.melrivik.baselibrary.utils.AppContextHolder.getContext()
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Shows a popup over this context's activity and returns it. */
fun Context.showPopup(popup: BasePopupView): BasePopupView = XPopup.Builder(this).asCustom(popup).show()

fun Activity.shouldShowRationale(): Boolean =
    CacheKeys.getStoragePermissions().any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }

/** Whether the video tab's "hot" badge has been opened (the tab tapped) or closed for good. */
fun isHotOpen(): Boolean = com.melrivik.baselibrary.utils.ObjectCache.getBoolean("hot_open", false)

fun isHotClosed(): Boolean = com.melrivik.baselibrary.utils.ObjectCache.getBoolean("hot_closed", false)

fun getLaunchTimes(): Int = CacheKeys.getLaunchTimes()

fun formatRegionName(name: String?, isLocation: Boolean): String = name ?: ""
