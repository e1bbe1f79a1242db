package com.selritro.weather.weather.ad

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.selritro.weather.weather.notifycation.WidgetBroadcast
import com.xyz.sdk.core.keeplive.notification.NotificationCreator

/**
 * Gives the keep-alive SDK WidgetBroadcast as its receiver. This class builds no notification of
 * its own.
 */
class KeepLiveNotificationCreator : NotificationCreator {
    override fun getReceiverClass(): Class<*> {
        return WidgetBroadcast::class.java
    }

    override fun createNotification(context: Context?, intent: Intent?): Notification? {
        return null
    }

    /**
     * A value of 0 is Android's null resource id, so no icon is named here.
     */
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
