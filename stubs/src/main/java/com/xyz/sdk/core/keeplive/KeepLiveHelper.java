/*
 * Stand-in for the keep-alive SDK (com.xyz.sdk.core.keeplive): starts the service that keeps the
 * app's process running. Keeping the process alive is not wanted off-device, so it does nothing.
 */
package com.xyz.sdk.core.keeplive;

import android.content.Context;

import com.xyz.sdk.core.keeplive.notification.NotificationCreator;

public final class KeepLiveHelper {
    private KeepLiveHelper() {
    }

    /** creator: builds the service's notification; null for the SDK's own. */
    public static void start(Context context, NotificationCreator creator) {
    }
}
