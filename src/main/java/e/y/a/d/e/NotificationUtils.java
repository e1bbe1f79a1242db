/*
 * Shows the resident weather notification by starting KeepLiveHelper with the program's
 * notification creator, and hides it by cancelling KeepLiveHelper's notification id.
 */
package e.y.a.d.e;

import android.app.NotificationManager;
import android.content.Context;

import com.selritro.weather.weather.ad.KeepLiveNotificationCreator;
import com.xyz.sdk.core.keeplive.KeepLiveHelper;

/** The notification-bar weather: the program's resident weather notification, shown or removed. */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    public static void showPluginNotification(Context context) {
        KeepLiveHelper.start(context, new KeepLiveNotificationCreator());
    }

    public static void hidePluginNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only that one notification is cancelled; nothing here stops what showPluginNotification
        // started.
        manager.cancel(KeepLiveHelper.NOTIFICATION_ID);
    }
}
