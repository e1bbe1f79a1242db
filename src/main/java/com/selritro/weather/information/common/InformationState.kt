package com.selritro.weather.information.common

import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.ad.CacheKeys

/** App-wide page state: whether the user agreed to the privacy protocol, and whether the 15-day detail page is open. */
object InformationState {
    val isAgreed: Boolean
        get() = ObjectCache.getBoolean(CacheKeys.protocolAgreedKey(), false)

    var isDetailsVisible = false
}
