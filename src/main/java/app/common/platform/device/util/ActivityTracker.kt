package app.common.platform.device.util

/** Whether the app is in the background: kept by the Application's activity callbacks. */
object ActivityTracker {
    @JvmStatic
    var isInBackground: Boolean = false
}
