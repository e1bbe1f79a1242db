package app.common.base.core.config

import com.selritro.weather.weather.ad.AppConfig
import com.selritro.weather.weather.ad.CacheKeys

/** The cache keys and permission sets, reached through NetworkHelper; each is the one CacheKeys holds. */
open class KeyHolder {
    /** Whether the located city is kept: true once location weather succeeded, false when the located city is removed. */
    fun locationCityKey(): String = CacheKeys.SP_LOCATION_SUCCESS

    /** The interstitial's show count and last show time (AdPopBean). */
    fun adPopKey(): String = CacheKeys.SP_AD_POP

    fun locationPermissions(): Array<String> = CacheKeys.locationPermissions

    /** The prefix of the per-year holiday table's cache key (and of the day marker kept in it). */
    fun holidayPrefix(): String = CacheKeys.SP_HOLIDAY + "_"

    /** The holiday table of a year, a JSON object keyed by date; the caller adds &year= and &sign=. */
    fun holidayUrl(): String = AppConfig.config.serverUrl.orEmpty().trimEnd('/') + "/calendar/holidays?service=App.Tools.Holiday"
}
