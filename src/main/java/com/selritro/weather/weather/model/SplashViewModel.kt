/*
 * Drives the splash screen's consent flow and checks the boot thresholds from config.
 * showProtocolDialog opens a protocol dialog: agreeing requests CacheKeys.permissions() with the
 * caller's callback, and declining opens a hint dialog. In that hint dialog, agreeing requests the
 * same permissions, and declining finishes every activity. requestPermissions requests the
 * permissions directly, with no dialog. checkSp passes only when both the days since the first
 * start and the launch count reach the configured values.
 */
package com.selritro.weather.weather.model

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.common.CommonUtils
import com.app.thirdlibrary.utils.ActivityStack
import com.melrivik.baselibrary.utils.AppStartRecord
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.ext.getAdvBootBean
import com.selritro.weather.weather.ext.getLaunchTimes
import com.selritro.weather.weather.ext.reportEvent
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.window.AppHintWindowDialog
import com.selritro.weather.weather.window.ProtocolWindowDialog

class SplashViewModel : BaseViewModel() {
    /**
     * Set to true by both entry points before any dialog or request. It marks that the consent
     * step began, not that the user agreed.
     */
    var protocolShown = false
    var hintShown = false


    fun showProtocolDialog(
        context: FragmentActivity,
        permissionsResult: PermissionHelper.PermissionCallback
    ) {
        protocolShown = true
        ProtocolWindowDialog(agreeCallback = {
            reportEvent("UserProtocolDialog_Agree")
            PermissionHelper.request(
                context,
                CacheKeys.permissions(),
                permissionsResult
            )
        }, notAgreeCallback = {
            reportEvent("UserProtocolDialog_unAgree")
            AppHintWindowDialog(
                {
                    reportEvent("AppHintDialog_Agree")
                    PermissionHelper.request(
                        context, CacheKeys.permissions(), permissionsResult
                    )
                },
                {
                    reportEvent("AppHintDialog_unAgree")
                    // This is the last chance to agree, so declining here closes every activity on
                    // the ActivityStack.
                    ActivityStack.finishAllActivities()
                }
            ).showIn(context)

        })?.showIn(context)
    }


    fun requestPermissions(
        context: Activity,
        permissionsResult: PermissionHelper.PermissionCallback
    ) {
        // Marked as shown even though no protocol dialog appears on this path.
        protocolShown = true

        PermissionHelper.request(
            context,
            CacheKeys.permissions(),
            permissionsResult
        )
    }

    //根据配置判断距首次启动的天数与启动次数是否都已达标
    fun checkSp(): Boolean {
        // bootBean may be null. The day check then reads make_start_days from a default bean, and
        // the launch check reads an empty string.
        val bootBean = getAdvBootBean()
        val dis = TimeUtils.daysBetween(
            AppStartRecord.instance.firstStartTime,
            System.currentTimeMillis()
        )
        // For example, a first start 3 days ago with make_start_days "5" gives 3 >= 5, which is
        // false, so checkSp returns false. A missing value is parsed with 0 as the supplied
        // default, which lets the day check pass.
        if (!(dis >= CommonUtils.parseInt(
                (bootBean ?: ControlBean.AdvBootBean::class.java.newInstance()).make_start_days ?: "",
                0
            ))
        ) {
            return false
        }
        // The launch count from getLaunchTimes is compared with launch_times, which is parsed by
        // parseIntOrDefault with no explicit default.
        val firstInstallDays = getLaunchTimes()
        if (!(firstInstallDays >= CommonUtils.parseIntOrDefault(
                bootBean?.launch_times ?: ""
            ))
        ) {
            return false
        }

        return true
    }
}
