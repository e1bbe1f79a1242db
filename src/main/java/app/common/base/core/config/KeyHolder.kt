package app.common.base.core.config

import com.selritro.weather.weather.ad.CacheKeys

/** The cache keys and permission sets, reached through NetworkHelper; each is the one CacheKeys holds. */
open class KeyHolder {
    /** Whether the located city is kept: true once location weather succeeded, false when the located city is removed. */
    fun locationCityKey(): String = CacheKeys.SP_LOCATION_SUCCESS

    fun locationPermissions(): Array<String> = CacheKeys.locationPermissions
}
