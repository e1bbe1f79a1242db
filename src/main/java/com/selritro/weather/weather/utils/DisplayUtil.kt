/*
 * Small helpers that convert dp to pixels with the app's screen density and classify the phone's
 * current cellular network type.
 */
package com.selritro.weather.weather.utils

import android.content.Context
import android.telephony.TelephonyManager

import com.selritro.weather.commonsdk.app.App


object DisplayUtil {
    fun dpToPx(dp: Float): Int {
        val scale = App.context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5px.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 判断手机是否还支持3G或以上网络
     */
    fun is3GAbovephone(context: Context): Boolean {
        var file = false
        CollectionUtils.execute {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Unknown and the listed 2G-class types store false, and every other type stores true;
            // if the block never stores a value, false is returned.
            when (telephonyManager.networkType) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> file = false
                else -> file = true
            }
        }
        return file
    }
}
