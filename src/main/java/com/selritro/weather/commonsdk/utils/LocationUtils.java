/*
 * Checks whether location and notifications are on, and opens the system settings pages that turn
 * them on. Location counts as on when either the GPS or the network provider is enabled. The open
 * methods build a settings Intent and start it; started from a context that is not an Activity,
 * the Intent gets FLAG_ACTIVITY_NEW_TASK. openAppPermissionSettings reuses the app details page.
 */
package com.selritro.weather.commonsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Whether location and notifications are on, and the system pages that turn them on. */
public final class LocationUtils {
    private LocationUtils() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager reads as location off rather than throwing.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Opens the system's location settings. */
    public static void openLocationSettings(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** Opens the app's details page of the system settings (its permissions). */
    public static void openAppSettings(Context context) {
        // The package: URI carrying this app's package name selects its own details page.
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void openAppPermissionSettings(Context context) {
        openAppSettings(context);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification settings page. */
    public static void openNotificationSettings(Context context) {
        // EXTRA_APP_PACKAGE tells the settings page which app's notifications to show.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
