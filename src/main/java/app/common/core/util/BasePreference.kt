/*
 * Subclasses name a private SharedPreferences file; each call reopens it through the app context
 * and reads or writes one string.
 */
package app.common.core.util

import android.content.Context
import android.content.SharedPreferences
import com.melrivik.baselibrary.utils.AppContextHolder

/**
 * String values kept in the app's SharedPreferences file that a subclass names.
 */
abstract class BasePreference {
    abstract fun getPreferenceName(): String

    private fun prefs(): SharedPreferences =
        AppContextHolder.getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)

    /**
     * apply() writes to disk in the background; a null value removes the key.
     */
    fun putString(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String?): String? = prefs().getString(key, defaultValue)
}
