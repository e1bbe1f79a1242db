/*
 * Stand-in for the keep-alive SDK (com.xyz.sdk.core.keeplive): starts the service that keeps the
 * app's process running. Keeping the process alive is not wanted off-device; the service's
 * resident notification, built by the app's creator, is posted as the service would post it.
 */
package com.xyz.sdk.core.keeplive;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.xyz.sdk.core.keeplive.notification.NotificationCreator;

public final class KeepLiveHelper {
    /** The id under which the resident notification is posted. */
    public static final int NOTIFICATION_ID = 1001;

    private KeepLiveHelper() {
    }

    /** creator: builds the service's notification; null for the SDK's own (none here). */
    public static void start(Context context, NotificationCreator creator) {
        if (creator == null) return;
        Notification notification = creator.createNotification(context, null);
        if (notification == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
