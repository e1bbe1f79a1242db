package com.selritro.weather.weather.ad

import android.Manifest
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.common.WeatherRepository

/**
 * Cache keys of the weather module, and the permission groups it asks for.
 */
object CacheKeys {
    private const val KEY_PROTOCOL_AGREED = "protocol_agreed"
    private const val KEY_FIRST_START_TIME = "first_start_time"
    private const val KEY_LAUNCH_TIMES = "launch_times"
    private const val KEY_TAB_CLICKABLE = "tab_clickable"
    private const val KEY_CALENDAR_TOP = "calendar_is_top"
    private const val KEY_STORAGE_SWITCH = "storage_switch"

    const val SP_CONTROL = "sp_control"
    const val SP_APP_AUDIT = "sp_app_audit"
    const val SP_HOLIDAY = "sp_holiday"
    const val SP_FIRST_LOAD = "sp_first_load"
    const val SP_WIDGET = "sp_widget"
    const val SP_LOCATION_SUCCESS = "sp_location_success"
    const val SP_PUSH_CITY = "sp_push_city"
    const val SP_LAST_PUSH_TIME = "sp_last_push_time"
    const val SP_AD_POP = "sp_ad_pop"
    const val SP_UPDATE_REMIND_TIME = "sp_update_remind_time"

    /** The privacy agreement: ProtocolWindowDialog writes it, the splash reads it. */
    const val keyPrivacyAgreed = KEY_PROTOCOL_AGREED
    const val keyPermissionsHandled = "permissions_handled"
    const val keySplashAdTime = "splash_ad_time"
    const val sessionIdKey = "session_id"

    val phoneStatePermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

    @get:JvmName("storagePermissionArray")
    val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    fun locationPermissions(): Array<String> = locationPermissions

    /** What the daily permission report checks: storage. */
    @get:JvmName("reportPermissionArray")
    val permissions = storagePermissions

    /** Asked for at first launch, after the privacy agreement. */
    fun permissions(): Array<String> = phoneStatePermissions + storagePermissions

    fun getStoragePermissions(): Array<String> = storagePermissions

    fun storageKey(): Array<String> = storagePermissions

    fun protocolAgreedKey(): String = KEY_PROTOCOL_AGREED

    fun getPushCityKey(): String = SP_PUSH_CITY

    fun lastPushTimeKey(): String = SP_LAST_PUSH_TIME

    fun todayPushCloseKey(): String = "sp_today_push_has_close"

    fun getAgreedKey(): String = "storage_window_agreed"

    /** Written on the first start of MainActivity; the install time is that first start. */
    fun firstTime(): String = KEY_FIRST_START_TIME

    fun getInstallTimeKey(): String = KEY_FIRST_START_TIME

    fun isFirstStart(): Boolean = ObjectCache.getLong(KEY_FIRST_START_TIME, 0L) == 0L

    /** Counts the launches that reach the main screen; the splash-ad rule reads the count. */
    fun onMainCreate() {
        ObjectCache.put(KEY_LAUNCH_TIMES, getLaunchTimes() + 1)
    }

    fun getLaunchTimes(): Int = ObjectCache.getInt(KEY_LAUNCH_TIMES, 0)

    fun setTabClickable(clickable: Boolean) {
        ObjectCache.put(KEY_TAB_CLICKABLE, clickable)
    }

    fun isTop(): Boolean = ObjectCache.getBoolean(KEY_CALENDAR_TOP, false)

    /** The saved cities' weather list (WeatherRepository). */
    fun weatherListKey(): String = "weather_list"

    /** The add-city page's kind: 1 while it adds the first city (no city saved yet), else 2. */
    fun cityPageType(): Int = if (WeatherRepository.cities().isEmpty()) 1 else 2

    fun ttsToken(): String = "tts_token"

    /** The weather page's last CCTV forecast (WeatherBean.CctvBean), read when the current weather has none. */
    fun cctvKey(): String = "cctv"

    /** When the warm-start splash last showed an ad. */
    fun lastAdFilterTimeKey(): String = "last_ad_filter_time"

    fun setOrderChannelChanged(changed: Boolean) = ObjectCache.put("order_channel_changed", changed)

    fun isOrderChannelChanged(): Boolean = ObjectCache.getBoolean("order_channel_changed", false)

    fun setAllChannelChanged(changed: Boolean) = ObjectCache.put("all_channel_changed", changed)

    fun isAllChannelChanged(): Boolean = ObjectCache.getBoolean("all_channel_changed", false)

    /** Whether the main screen's pop ad may show; set false once it has shown. */
    fun setShowMainPop(show: Boolean) = ObjectCache.put("show_main_pop", show)

    fun isShowMainPop(): Boolean = ObjectCache.getBoolean("show_main_pop", false)

    fun getStorageSwitch(): Int = ObjectCache.getInt(KEY_STORAGE_SWITCH, 0)

    /** When the update popup was last closed; AppViewModel.showUpdate counts remind_days from it. */
    fun updateDismissTimeKey(): String = SP_UPDATE_REMIND_TIME

    /** The "share of users already updated" figure the update popup shows. */
    fun updateRateKey(): String = "update_rate"
}
