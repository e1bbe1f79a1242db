/*
 * Handles a new intent: if the "from" extra is "main", the main tab is updated through
 * appViewModel(). Any other value does nothing.
 */
package com.selritro.weather.weather

import android.content.Intent
import com.selritro.weather.weather.ext.appViewModel

internal class NewIntentAction(private val intent: Intent?) : () -> Unit {
    override fun invoke() {
        when (intent?.getStringExtra("from")) {

            "main" -> {
                appViewModel().updateMainTab()
            }

            else -> {}
        }
    }
}
