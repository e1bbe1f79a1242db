/*
 * Checks through AppWidgetManager, with the application context, whether widgets of this app are
 * placed.
 */
package com.selritro.weather.information.widget

import android.appwidget.AppWidgetManager
import com.melrivik.baselibrary.utils.AppContextHolder

object WidgetHelper {
    /** Whether any of this app's home-screen widgets is placed. */
    fun isWidgetEnabled(): Boolean {
        val context = AppContextHolder.getContext()
        val manager = AppWidgetManager.getInstance(context) ?: return false
        // Providers of other packages are dropped; one provider with any widget id makes the
        // answer true.
        return manager.installedProviders
            .filter { it.provider.packageName == context.packageName }
            .any { manager.getAppWidgetIds(it.provider).isNotEmpty() }
    }
}
