package app.weather.shared.common.utils

import com.selritro.weather.commonsdk.utils.SpUtils

/** Times kept in the preferences. */
object PreferenceUtils {
    /** Whether the time stored under [key] is more than [seconds] old (never stored counts as old). */
    @JvmStatic
    fun isExpired(key: String, seconds: Long): Boolean =
        System.currentTimeMillis() - SpUtils.getLong(key, 0L) > seconds * 1000
}
