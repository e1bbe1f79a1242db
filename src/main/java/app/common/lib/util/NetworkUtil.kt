package app.common.lib.util

import android.content.Context
import android.net.ConnectivityManager

/** The device's network state. */
object NetworkUtil {
    /** Whether a network is connected now. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
