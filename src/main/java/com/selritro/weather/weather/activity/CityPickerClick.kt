/*
 * Handles a tap by requesting the permissions from CacheKeys.requiredPermissions() for the city
 * select activity, and the activity's permissionCallback receives the outcome.
 */
package com.selritro.weather.weather.activity

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.ad.CacheKeys

class CityPickerClick(
    private val interval: Long,
    debounceTime: Long,
    private val activity: CitySelectActivity
) : DebouncedClickListener(debounceTime) {
    override fun onSingleClick(v: View) {
        PermissionHelper.requestPermissions(
            activity, CacheKeys.requiredPermissions(), activity.permissionCallback
        )
    }

}
