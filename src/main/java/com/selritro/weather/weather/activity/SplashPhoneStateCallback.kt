/*
 * Logs and reports whether the phone-state permission was granted, for the request made from
 * SplashActivity's denied path. As a Boolean-to-Unit function object, it can be passed directly as
 * the request callback, and invoke simply delegates.
 */
package com.selritro.weather.weather.activity

import com.selritro.weather.weather.ext.reportEvent
import com.selritro.weather.weather.ext.logEvent

internal object SplashPhoneStateCallback : Function1<Boolean, kotlin.Unit> {
    override fun invoke(p1: Boolean) {
        return onPhoneStatePermissionResult(p1)
    }

    fun onPhoneStatePermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            reportEvent("newAgreePage_phoneLaunchFail")
            // 读取手机状态-开关：禁止
            logEvent("PERMISSONS_PHONE_STATE_FORBIT")
        } else {
            reportEvent("PERMISSONS_PHONE_STATE_PASS")
            reportEvent("newAgreePage_phoneLaunchSuccess")
        }
    }
}
