/*
 * When invoked, opens one system settings screen: the app's details page if permission is not
 * granted, otherwise the location source settings if location is off.
 */
package com.selritro.weather.weather.model

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenSettingsAction(
    private val granted: Boolean,
    private val context: Context,
    private val locationEnabled: Boolean
) : () -> Unit {
    override fun invoke() {
        if (!granted) {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${context.packageName}"))
            context.startActivity(intent)
        } else if (!locationEnabled) {
            context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        }
    }
}
