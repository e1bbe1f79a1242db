/*
 * Reports whether the device's manufacturer is vivo, ignoring letter case.
 */
package com.melrivik.baselibrary.utils

import android.os.Build

/** The device's maker. */
object DeviceUtil {
    @JvmStatic
    fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true)
}
