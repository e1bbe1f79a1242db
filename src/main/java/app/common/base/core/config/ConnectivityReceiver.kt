/*
 * Listens for broadcasts about connectivity changes, screen-on, power connect or disconnect, and
 * user unlock. Any of these asks the app view model to refresh, but only while the boolean cached
 * under NetworkHelper's key is true.
 */
package app.common.base.core.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import app.common.base.core.util.ActivityUtil
import com.melrivik.baselibrary.utils.ObjectCache

/**
 * 网络变化监听广播
 */
class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent yields a null action, which falls into the empty else branch.
        when (intent?.action) {
            ConnectivityManager.CONNECTIVITY_ACTION,
            Intent.ACTION_SCREEN_ON,
            Intent.ACTION_POWER_CONNECTED,
            Intent.ACTION_POWER_DISCONNECTED,
            Intent.ACTION_USER_PRESENT
            -> {
                // A missing entry reads as false, so no refresh happens until the flag has been
                // stored as true.
                if (ObjectCache.getBoolean(NetworkHelper.getKey(), false)) {
                    ActivityUtil.getAppViewModel().refresh()
                }
            }

            else -> {}
        }
    }
}
