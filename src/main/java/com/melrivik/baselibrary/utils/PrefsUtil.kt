/*
 * Reads and writes flags in a private SharedPreferences file named prefs_util, saving each change
 * with apply. The generic put picks the typed setter by the value's runtime type.
 */
package com.melrivik.baselibrary.utils

import android.content.Context

/**
 * Plain SharedPreferences flags: page-visible flags and whether the app is in the foreground.
 */
object PrefsUtil {
    private const val NAME = "prefs_util"
    private const val KEY_FOREGROUND = "app_foreground"

    /**
     * Defaults to the application context, so callers with no context can use it.
     */
    private fun prefs(context: Context = AppContextHolder.getContext()) =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs().getBoolean(key, default)

    fun put(key: String, value: Any?) {
        val editor = prefs().edit()
        // Types not listed, such as String or Double, are stored as their toString text.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            // Null removes the key instead of storing a value.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }

    fun setForeground(context: Context, foreground: Boolean) {
        prefs(context).edit().putBoolean(KEY_FOREGROUND, foreground).apply()
    }
}
