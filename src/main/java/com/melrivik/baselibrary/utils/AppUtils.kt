package com.melrivik.baselibrary.utils

import android.app.Application

object AppUtils {
    /** The running application, from the framework, for code that runs before AppContextHolder.init. */
    fun getApplication(): Application? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    } catch (e: ReflectiveOperationException) {
        null
    }

    fun getVersionName(): String {
        val context = AppContextHolder.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
