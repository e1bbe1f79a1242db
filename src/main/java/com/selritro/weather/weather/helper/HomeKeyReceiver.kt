/*
 * Registers itself for ACTION_CLOSE_SYSTEM_DIALOGS on construction and forwards the broadcast's
 * reason extra. Only homekey and recentapps reach the listener; anything else is dropped. Call
 * unregister once when done, because Android throws IllegalArgumentException for a receiver that
 * is not registered.
 */
package com.selritro.weather.weather.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Tells its listener when the user presses Home or opens the recent-apps list; registered at once. */
class HomeKeyReceiver(private val context: Context, private val listener: OnHomeKeyListener) : BroadcastReceiver() {

    interface OnHomeKeyListener {
        fun onHomePressed()
        fun onRecentPressed()
    }

    init {
        context.registerReceiver(this, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra("reason")) {
            "homekey" -> listener.onHomePressed()
            "recentapps" -> listener.onRecentPressed()
        }
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }
}
