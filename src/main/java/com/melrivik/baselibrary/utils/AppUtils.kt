package com.melrivik.baselibrary.utils

import android.app.Application
import android.content.Context

object AppUtils {
    /** The running application, from the framework, for code that runs before AppContextHolder.init. */
    fun getApplication(): Application? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    } catch (e: ReflectiveOperationException) {
        null
    }

    /** The app's package name, where its resources are looked up by name. */
    fun getPackageName(context: Context): String = context.packageName

    /** The app's label, as the launcher shows it. */
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getVersionName(): String {
        val context = AppContextHolder.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
