/*
 * Base page for activities built on AacActivity: initData runs four overridable hooks in a fixed
 * order, so views exist before set-up, listeners and observers use them. Both permission results
 * and activity results can close the storage window and ask for the storage permission again. Each
 * retry logs success or failure unless a subclass opts out through shouldSkipPermissionPrompt. The
 * activity itself is handed out as host and context, and its loadingManager through
 * getLoadingView.
 */
package com.selritro.weather.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.base.AacActivity
import com.melrivik.baselibrary.utils.LoadingManager
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.logEvent
import com.selritro.weather.weather.window.StorageWindow

abstract class AacBaseActivity : AacActivity() {
    /** Builds the page: views first, then the page's own set-up, its listeners and its observers. */
    override fun initData(savedInstanceState: Bundle?) {
        initViews(savedInstanceState)
        onInit(savedInstanceState)
        initListeners()
        initObservers()
    }

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun onInit(bundle: Bundle?) {}

    open fun initListeners() {}

    open fun initObservers() {}

    /** Events passed on by name from outside the page; pages that take none ignore them. */
    open fun onExtraEvent(event: String?) {}

    /**
     * All three accessors return this activity, typed as each caller needs.
     */
    fun getHostActivity(): FragmentActivity = this

    fun getActivityContext(): Context = this

    fun getHostContext(): Context = this

    fun getLoadingView(): LoadingManager = loadingManager

    /** Paints the status bar [color], e.g. "#00000000" to let the page show under it. */
    fun setStatusBarColor(color: String) {
        window.statusBarColor = Color.parseColor(color)
    }

    /**
     * Pages return true to stop the storage retry outcome from being logged; the permission is
     * still requested.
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
            // Runs only when the result isn't the coarse-plus-fine location pair and its request
            // code is 100; then the storage window closes and the storage permission is asked
            // again.
            if (100 == requestCode) {
                StorageWindow.dismiss()
                PermissionHelper.request(AppContextHolder.getContext(), CacheKeys.storageKey()) {
                    // it tells whether the storage permission was granted on this second request.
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

        // An activity result carrying the storage window's request code gets the same retry and
        // logging as the permission-result path above.
        if (StorageWindow.getRequestCode() == requestCode) {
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
