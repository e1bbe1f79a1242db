/*
 * Runs the splash screen's start-up flow: it reads the cached protocol-acceptance flag and either
 * shows the protocol dialog or reports to the caller whether a splash ad may be shown. Accepting
 * the protocol, directly or through the follow-up hint dialog, initialises the SDK and then moves
 * on to the permission tip and request. The splash ad is built only when shouldShowSplashAd passes
 * against the server polling config and the show time and count cached in ObjectCache. The public
 * Boolean flags are state shared with callers, and protocolDialog is kept so repeat calls reuse
 * one dialog.
 */
package com.privovan.shunxin.weather.model

import app.weather.lib.core.ext.ActivityUtil
import app.common.base.core.config.NetworkHelper
import app.weather.lib.core.util.PermissionHelper
import app.weather.lib.core.util.Logger
import app.common.platform.device.util.ActivityTracker
import app.weather.lib.core.util.SdkInitializer
import app.main.ad.manager.AdConfigManager
import app.weather.lib.ad.AdSwitch
import com.melrivik.baselibrary.utils.ObjectCache
import app.base.common.ext.AdLogger
import app.base.ad.sdk.splash.SplashAd
import app.base.ad.sdk.listener.SplashAdListener

import android.app.Activity

import com.melrivik.baselibrary.base.BaseViewModel
import com.privovan.shunxin.weather.dialog.AppPermissionTipDialog
import com.privovan.shunxin.weather.dialog.AppHintDialog
import com.privovan.shunxin.weather.dialog.ProtocolDialog
import com.privovan.shunxin.weather.net.bean.ServerPollingBean

class SplashViewModel : BaseViewModel() {

    /**
     * Null until showPermissionTip finds a permission request is needed; each such call replaces
     * it with a new dialog.
     */
    var permissionTipDialog: AppPermissionTipDialog? = null

    /**
     * Kept between calls so showProtocolDialog reuses one instance instead of stacking dialogs.
     */
    private var protocolDialog: ProtocolDialog? = null

    /**
     * Set to true by requestSplashPermissions when the protocol is already accepted, and by every
     * showSplashAd call; nothing in this class resets it.
     */
    var isAdRequested: Boolean = false

    /**
     * This flag and the four below it are neither read nor written by this class's methods;
     * callers own them.
     */
    var isSplashInProgress: Boolean = false

    var isSplashAdLoaded: Boolean = false

    var isSplashReady: Boolean = false

    var isSplashVisible: Boolean = false

    var isAdShown: Boolean = false

    var isGuideShown: Boolean = false

    /**
     * Set on every showProtocolDialog call, even when the dialog is already visible; never cleared
     * here.
     */
    var isProtocolShown: Boolean = false

    // Checks the channel switch, the splash switch, the show interval and the show limit
    private fun shouldShowSplashAd(): Boolean {
        if (ActivityUtil.isChannelSplashClosed()) {
            Logger.info("splash_config", "该渠道开屏广告为关")
            return false
        }
        // A missing server config or gromore block falls back to a reflectively created default,
        // so this chain never fails on null, and the outcome then rests on that default's field
        // values.
        val streamAds =
            ((ActivityUtil.getServerConfig() ?: ServerPollingBean.DataBeanTemp::class.java.newInstance()).gromore
                ?: ServerPollingBean.GromoreConfig::class.java.newInstance()).stream_ads
        val streamAd =
            if (AdLogger.safeList(streamAds).isNotEmpty() && AdLogger.safeList(streamAds).size - 1 >= 0) {
                streamAds?.get(0) as ServerPollingBean.StreamAds
            } else {
                ServerPollingBean.StreamAds::class.java.newInstance()
            }
        val splashBean = streamAd.splash ?: ServerPollingBean.AdConfigBean::class.java.newInstance()
        // Only the exact value 1 enables the splash; 0 or any other value stops here.
        if (splashBean.sw != 1) {
            Logger.info("splash_config", "开屏开关为 关")
            return false
        }

        val prefs = ObjectCache
        val keys = NetworkHelper.keys
        // Both values default to 0, so a splash never shown before has lastShowTime 0 and passes
        // any interval check below.
        val lastShowTime = prefs.getLong(keys.splashShowTimeKey(), 0L)
        val showTimes = prefs.getInt(keys.splashShowCountKey(), 0)

        val configList = AdLogger.safeList(
            ((ActivityUtil.getServerConfig() ?: ServerPollingBean.DataBeanTemp::class.java.newInstance()).gromore
                ?: ServerPollingBean.GromoreConfig::class.java.newInstance()).splash_config
        )
        val config =
            if (AdLogger.safeList(configList).isNotEmpty() && AdLogger.safeList(configList).size - 1 >= 0) {
                configList[0] as ServerPollingBean.SplashConfigBean
            } else {
                ServerPollingBean.SplashConfigBean::class.java.newInstance()
            }

        val intervalSeconds = config.interval
        // interval is in seconds: with 30 and the last show 10 s ago, 10000 < 30000, so false; an
        // interval of 0 always passes.
        if (System.currentTimeMillis() - lastShowTime < intervalSeconds * 1000L) {
            Logger.info("splash_config", "开屏未达到展示间隔")
            return false
        }

        // Reads the same first splash_config entry again for the show limit.
        val configList2 = AdLogger.safeList(
            ((ActivityUtil.getServerConfig() ?: ServerPollingBean.DataBeanTemp::class.java.newInstance()).gromore
                ?: ServerPollingBean.GromoreConfig::class.java.newInstance()).splash_config
        )
        val config2 =
            if (AdLogger.safeList(configList2).isNotEmpty() && AdLogger.safeList(configList2).size - 1 >= 0) {
                configList2[0] as ServerPollingBean.SplashConfigBean
            } else {
                ServerPollingBean.SplashConfigBean::class.java.newInstance()
            }
        val limit2 = config2.limit
        // A limit of 0 or less means no cap; limit 3 with showTimes 3 blocks. The count is only
        // read here, never incremented.
        if (limit2 > 0 && limit2 <= showTimes) {
            Logger.info("splash_config", "开屏已达展示上限")
            return false
        }

        return true
    }

    fun requestSplashPermissions(
        context: Activity,
        permissionsResult: PermissionHelper.PermissionsResult,
        showSp: (Boolean) -> Unit
    ) {
        val prefs = ObjectCache
        // False by default, so a first launch always goes to the protocol dialog.
        val accepted = prefs.getBoolean(NetworkHelper.keys.protocolAgreedKey(), false)
        if (!accepted) {
            ActivityTracker.setProtocolShowing(true)
            showProtocolDialog(context, permissionsResult)
        } else {
            isAdRequested = true
            // showSp is called only on this accepted path, with true only when the ad switch is on
            // and the splash is not blocked.
            showSp(AdSwitch.isEnabled() && !ActivityUtil.isSplashBlocked())
        }
    }

    fun showProtocolDialog(context: Activity, permissionsResult: PermissionHelper.PermissionsResult) {
        isProtocolShown = true
        // A visible dialog is kept and a hidden one is shown again; otherwise a new one is created
        if (protocolDialog?.isShowing == true) {
            return
        }
        if (protocolDialog != null && !protocolDialog!!.isShowing) {
            protocolDialog?.show()
            return
        }
        protocolDialog = ProtocolDialog(
            context,
            ProtocolCallback(context, permissionsResult)
        )
        protocolDialog?.show()
    }

    fun showPermissionTip(context: Activity, permissionsResult: PermissionHelper.PermissionsResult) {
        // When a request is needed, the tip dialog is shown and the result is left to
        // PermissionHelper; onComplete is called directly only when no request is needed.
        if (ActivityUtil.needPermissionRequest()) {
            permissionTipDialog = AppPermissionTipDialog(
                context,
                intArrayOf(0)
            ) {}
            permissionTipDialog?.show()
            PermissionHelper.request(
                context,
                NetworkHelper.keys.permissions(),
                permissionsResult
            )
            return
        }
        permissionsResult.onComplete()
    }

    fun showSplashAd(context: Activity, callback: SplashAdListener): SplashAd? {
        // Set even when this returns null, so the flag marks the attempt, not a created ad.
        isAdRequested = true
        if (shouldShowSplashAd()) {
            // The listener is attached before returning; the caller must handle null when the
            // checks fail.
            return SplashAd(
                context,
                AdConfigManager.splashAdSlot()
            ).apply {
                setListener(callback)
            }
        }
        return null
    }

    fun requestPermissions(
        context: Activity,
        permissions: List<String>,
        permissionsResult: PermissionHelper.PermissionsResult,
        goNext: () -> Unit
    ) {
    }

    fun onPermissionResult(context: Activity, permissionsResult: PermissionHelper.PermissionsResult) {
    }

    /**
     * Passed to ProtocolDialog and invoked with the user's choice; both agreeing paths initialise
     * the SDK before the permission step.
     */
    private inner class ProtocolCallback(
        private val context: Activity,
        private val permissionsResult: PermissionHelper.PermissionsResult
    ) : (Boolean) -> Unit {
        override fun invoke(accepted: Boolean) {
            if (accepted) {
                SdkInitializer.init(context.application, true)
                showPermissionTip(context, permissionsResult)
                return
            }
            // Declined: a hint dialog gives a second chance before the activity closes
            AppHintDialog(
                context,
                object : (Boolean) -> Unit {
                    override fun invoke(isAgreed: Boolean) {
                        if (isAgreed) {
                            SdkInitializer.init(context.application, true)
                            showPermissionTip(context, permissionsResult)
                        } else {
                            // A second refusal ends the activity without initialising the SDK or
                            // asking for permissions.
                            context.finish()
                        }
                    }
                }
            ).show()
        }
    }
}
