package com.selritro.weather.commonsdk.utils

import com.selritro.weather.commonsdk.core.AppState
import com.selritro.weather.weather.ext.appViewModel

/** Hands the push SDK's reports to the app's state. */
object PushUtils {
    /** The client id the SDK reported; the push tags are set once it is known. */
    @JvmStatic
    fun syncClientId() {
        appViewModel().pushClientId.postValue(AppState.clientId)
    }

    /** The SDK's answer to a set-tags request, for the push settings to read. */
    @JvmStatic
    fun handleSetTagsResult(code: Int) {
        appViewModel().pushTagResult.postValue(code)
    }
}
