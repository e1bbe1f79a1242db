package com.melrivik.baselibrary.utils

import android.os.Build

/** Facts about the device the app runs on. */
object DeviceUtils {
    /** Whether the device is a vivo phone (its push times have their own ranges). */
    @JvmStatic
    fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", true) || Build.BRAND.equals("vivo", true)
}
