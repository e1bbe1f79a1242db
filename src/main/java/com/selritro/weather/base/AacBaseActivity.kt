package com.selritro.weather.base

import android.Manifest
import android.content.Intent
import com.melrivik.baselibrary.base.AacActivity
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.logEvent
import com.selritro.weather.weather.window.StorageWindow

abstract class AacBaseActivity<VM : BaseViewModel> : AacActivity<VM>() {
    /**
     * Subclasses return true to suppress the relaunch success and fail events; the storage request
     * itself still runs.
     */
    open fun shouldSkipPermissionPrompt(): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Location permission results are not handled here
        if (permissions.size != 2 || !permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
            || !permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
        )
            // Reached only when the result is not exactly the coarse and fine location pair; code
            // 100 then closes the window and asks for storage again.
            if (100 == requestCode) {
                StorageWindow.dismiss()
                PermissionHelper.request(AppContextHolder.getContext(), CacheKeys.storageKey()) {
                    if (it) {
                        if (!shouldSkipPermissionPrompt()) {
                            "appMemoryPermission_againLaunchSuccess".logEvent()
                        }
                    } else if (!shouldSkipPermissionPrompt()) {
                        "appMemoryPermission_againLaunchFail".logEvent()
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the activity launched from the storage window: close it and request storage
        // permission again, logging the outcome.
        if (StorageWindow.requestCode() == requestCode) {
            StorageWindow.dismiss()

            PermissionHelper.request(AppContextHolder.getContext(), CacheKeys.storageKey()) {
                if (it) {
                    if (!shouldSkipPermissionPrompt()) {
                        "appMemoryPermission_againLaunchSuccess".logEvent()
                    }
                } else if (!shouldSkipPermissionPrompt()) {
                    "appMemoryPermission_againLaunchFail".logEvent()
                }
            }
        }
    }
}
