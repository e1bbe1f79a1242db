/*
 * Handles broadcasts that either refresh weather data in place or open the main screen. Each
 * non-null intent first closes the notification shade through reflection. A "refresh" action then
 * reschedules the widget refresh and reloads each saved city. Any other action launches
 * MainActivity with a "refresh" extra.
 */
package com.selritro.weather.weather.notifycation

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.common.WeatherRepository
import java.lang.reflect.Method

class WidgetBroadcast : BroadcastReceiver() {
    companion object {
        // 短刷新时间
        private var shortRefreshInterval = 480000L
        var refreshInterval = 1800000L
            private set
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action
        context?.apply {
            // Runs before the action check, so the shade closes in both branches; a null context
            // skips only this step.
            collapseStatusBar(this)
        }
        if ("refresh" == action) {
            // Sets the widget's next alarm, fetching its data again once the interval has passed.
            appViewModel().scheduleWidgetRefresh()
            // Fetches every saved city's weather again, as the weather tab's pull to refresh does.
            WeatherRepository.cities().forEachIndexed { index, weather -> appViewModel().requestWeather(weather, index, isRefresh = true) }
        } else {
            val mainIntent = Intent(AppContextHolder.instance.context, MainActivity::class.java)
            // Required because the launch goes through a non-activity context, where Android
            // refuses to start an activity outside a new task.
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mainIntent.putExtra("action", "refresh")
            AppContextHolder.instance.context.startActivity(mainIntent)
        }

    }

    @SuppressLint("WrongConstant")
    /* 关闭通知栏 */
    fun collapseStatusBar(context: Context) {
        try {
            val statusBarService = context.getSystemService("statusbar")
            val collapse: Method
            // API 16 and below name the hidden method "collapse"; later releases name it
            // "collapsePanels".
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService!!.javaClass.getMethod("collapse")
            } else {
                collapse = statusBarService!!.javaClass.getMethod("collapsePanels")
            }
            collapse.invoke(statusBarService)
            return

        } catch (ex: Exception) {
            // A missing service (the !! above), a missing method or a refused call lands here and
            // is only logged, so onReceive goes on.
            ex.printStackTrace()
        }

        return
    }
}
