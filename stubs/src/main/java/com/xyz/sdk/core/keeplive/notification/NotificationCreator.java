/*
 * Stand-in for the keep-alive SDK (com.xyz.sdk.core.keeplive.notification): how the app wants the
 * keep-alive service's notification built.
 */
package com.xyz.sdk.core.keeplive.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

public interface NotificationCreator {
    /** The receiver that taps on the notification go to. */
    Class<?> getReceiverClass();

    /** The app's own notification, or null for the SDK's. */
    Notification createNotification(Context context, Intent intent);

    int getLargeIconResId();

    int getSmallIconResId();

    int notificationMode();
}
