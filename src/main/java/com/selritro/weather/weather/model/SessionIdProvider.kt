/*
 * Provides one session id, created on first use and then reused from ObjectCache; invoke lets the
 * shared instance act as a function value.
 */
package com.selritro.weather.weather.model

import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.ad.CacheKeys

internal class SessionIdProvider : () -> String {

    companion object {
        val instance: SessionIdProvider =
            SessionIdProvider()
    }

    override fun invoke(): String {
        return getSessionId()
    }

    fun getSessionId(): String {
        var sessionId: String? =
            ObjectCache.getString(
                CacheKeys.sessionIdKey
            )
        // Generate and persist a new id when none is cached yet
        if (sessionId.isNullOrEmpty()) {
            // The id joins "xq", the epoch millis and a random number from 0 to 100000 inclusive;
            // for example, millis 123 and random 45 give xq12345.
            sessionId = "xq" + System.currentTimeMillis() + (0..100000).random()
            ObjectCache.put(CacheKeys.sessionIdKey, sessionId)
        }
        return CommonUtils.orDefault(sessionId, "")
    }
}
