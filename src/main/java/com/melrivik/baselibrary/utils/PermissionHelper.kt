package com.melrivik.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.thirdlibrary.utils.ActivityStack

/**
 * Runtime permissions. A request from a non-activity context is made on the top activity; the
 * activity hands its result back through [onRequestPermissionsResult], which calls the callback
 * with whether every permission asked for was granted.
 */
object PermissionHelper {
    /** Not 100: that code belongs to the storage window's own system request. */
    private const val REQUEST_CODE = 1001

    private val pending = mutableMapOf<Int, (Boolean) -> Unit>()
    private var nextCode = REQUEST_CODE

    /** Whether the app may post notifications (the push switches follow it). */
    fun hasPermission(context: Context): Boolean =
        androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system page where the user turns the app's notifications on or off. */
    fun openSettings(context: Context, newTask: Boolean) {
        val intent = android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (newTask) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Whether the device's location service is switched on. */
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? android.location.LocationManager ?: return false
        return androidx.core.location.LocationManagerCompat.isLocationEnabled(manager)
    }

    /** Either form of each answer may be implemented; request calls both. */
    interface PermissionCallback {
        fun onGranted(isAllGranted: Boolean) {}
        fun onDenied() {}

        /** With the permissions that were asked for. */
        fun onGranted(isRequest: Boolean, permissions: Array<String>) {}

        fun onDenied(permissions: MutableList<String>) {}
    }

    /** Whether the system would still show its prompt for any of [permissions] (not refused for good). */
    fun canRequestAgain(activity: Activity, permissions: List<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Calls back at once with whether every permission is already granted; asks for none. */
    fun check(context: Context, permissions: Array<String>, callback: (Boolean) -> Unit) {
        callback(hasPermissions(context, permissions))
    }

    /**
     * Calls back at once when all are granted; otherwise asks for the missing ones. Returns true
     * when a request was made, false when all were granted already or no activity could ask.
     */
    fun request(context: Context, permissions: Array<String>, callback: (Boolean) -> Unit): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback(true)
            return false
        }
        val activity = context as? Activity ?: ActivityStack.getTopActivity()
        if (activity == null || activity.isFinishing) {
            callback(false)
            return false
        }
        val code = nextCode++
        pending[code] = callback
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), code)
        return true
    }

    fun request(context: Context, permissions: Array<String>, callback: PermissionCallback): Boolean =
        request(context, permissions) { granted ->
            if (granted) {
                callback.onGranted(true)
                callback.onGranted(true, permissions)
            } else {
                callback.onDenied()
                callback.onDenied(permissions.toMutableList())
            }
        }

    fun checkPermissions(context: Context, permissions: Array<String>, callback: (Boolean) -> Unit): Boolean =
        request(context, permissions, callback)

    fun requestPermission(context: Context, permissions: Array<String>, callback: (Boolean) -> Unit): Boolean =
        request(context, permissions, callback)

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        val callback = pending.remove(requestCode) ?: return
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    fun handlePermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) = onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
}
