/*
 * Builds the ongoing keep-alive notification from the first weather it can find, and returns null
 * when there is no context or no weather. The title is the region name and the text is the
 * temperature and weather text. The icon getters both return 0, and notificationMode returns a
 * fixed mode.
 */
package com.selritro.weather.weather.ad

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.notifycation.WidgetBroadcast
import com.xyz.sdk.core.keeplive.notification.NotificationCreator
import e.weather.common.data.manager.WeatherManager

/**
 * Gives the keep-alive SDK WidgetBroadcast as its receiver and its resident notification: the
 * current city's weather, with a button that sends WidgetBroadcast the action "refresh".
 */
class KeepLiveNotificationCreator : NotificationCreator {
    override fun getReceiverClass(): Class<*> {
        return WidgetBroadcast::class.java
    }

    override fun createNotification(context: Context?, intent: Intent?): Notification? {
        val ctx = context ?: return null
        // Weather is checked in order: the app view model's live data, then WeatherManager's
        // stored weather, then the first saved city; if there is no live value but WeatherManager
        // has one, that one is shown.
        val weather = appViewModel().currentWeatherLiveData.value?.weather
            ?: WeatherManager.getInstance().weather
            ?: WeatherRepository.cities().firstOrNull() ?: return null
        // The request code and intent never change, so every call matches the same PendingIntent;
        // FLAG_IMMUTABLE works because the intent names its receiver class directly and needs no
        // changes later.
        val refresh = PendingIntent.getBroadcast(
            ctx, 0, Intent(ctx, getReceiverClass()).setAction("refresh"), PendingIntent.FLAG_IMMUTABLE
        )
        // On Android 8 and later, this shows only if a channel with id "keep_live" exists;
        // setOngoing keeps the user from swiping it away.
        return NotificationCompat.Builder(ctx, "keep_live")
            .setSmallIcon(getSmallIconResId())
            .setContentTitle(weather.regionname)
            .setContentText("${weather.tc}° ${weather.wt}")
            .setOngoing(true)
            .addAction(0, "刷新", refresh)
            .build()
    }

    override fun getLargeIconResId(): Int {
        return 0
    }

    override fun getSmallIconResId(): Int {
        return 0
    }

    override fun notificationMode(): Int {
        return 2
    }

}
