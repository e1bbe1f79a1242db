/*
 * Requests the listed permissions at most once per calendar day and reports an event when they are
 * not granted. The day check uses a timestamp kept in ObjectCache.
 */
package com.selritro.weather.weather.model

import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.ext.reportEvent

class MainViewModel : BaseViewModel() {
    fun reportPermissionStatus() {
        val last = ObjectCache.getLong("permission.report.time")
        val now = System.currentTimeMillis()
        if (TimeUtils.isSameDay(last, now)) return
        // The time is saved before the request, so a request that is refused is not repeated until
        // the next day.
        ObjectCache.put("permission.report.time", System.currentTimeMillis())
        PermissionHelper.request(AppContextHolder.getContext(), CacheKeys.permissions, PermissionResultHandler)
    }

    /**
     * One shared handler for every request. Only a refusal is reported, and a grant does nothing.
     */
    private object PermissionResultHandler : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            if (!granted) {
                reportEvent("Report_lack_memory")
            }
        }
    }

}
