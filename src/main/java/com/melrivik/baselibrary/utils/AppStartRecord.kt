package com.melrivik.baselibrary.utils

import com.selritro.weather.weather.ad.CacheKeys

/** When the app was first started, as MainActivity records it under CacheKeys.firstTime(). */
class AppStartRecord private constructor() {
    val firstStartTime: Long
        get() = ObjectCache.getLong(CacheKeys.firstTime(), 0L)

    companion object {
        val instance = AppStartRecord()
    }
}
