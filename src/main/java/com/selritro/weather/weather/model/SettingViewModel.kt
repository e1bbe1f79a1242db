/*
 * Fetches a server config to decide whether a newer app version exists, and builds the toolbox
 * list whose "new" flags come from booleans in ObjectCache. checkVersion and checkAppUpdate send
 * the config request, and ControlInfoCallback compares the server version with the installed one
 * on the UI thread. With no callback the result is shown to the user as an update popup or a
 * toast. With a callback the result is only passed back as true or false.
 */
package com.selritro.weather.weather.model

import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.ext.runOnUiThread
import com.app.thirdlibrary.utils.ActivityStack
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.AppUtils
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.window.AppUpdatewindow
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.getApi
import com.selritro.weather.weather.ext.showPopup
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.R
import com.selritro.weather.weather.net.bean.ToolBean

class SettingViewModel : BaseViewModel() {
    /** The toolbox's tools; the air map, typhoon and widget show "new" until first tapped. */
    fun getToolList(): List<ToolBean> = listOf(
        ToolBean(0, "空气地图", R.mipmap.icon_aqi_1, !ObjectCache.getBoolean(airMapClickedKey())),
        ToolBean(1, "台风路径", R.drawable.icon_weather_dafeng_small, !ObjectCache.getBoolean(typhoonClickedKey())),
        ToolBean(2, "天气地图", R.mipmap.rain_logo, false),
        ToolBean(3, "空气排行", R.drawable.icon_tool_air_rank, false),
        ToolBean(4, "逐日天气", R.drawable.icon_tool_fit_weather, false),
        ToolBean(5, "推送设置", R.drawable.icon_tool_push_setting, false),
        ToolBean(6, "桌面小组件", R.drawable.icon_tool_widget, !ObjectCache.getBoolean(widgetClickedKey())),
    )

    /**
     * getToolList shows a tool as new while ObjectCache returns false for its key, so whatever
     * records the first tap must write true under this exact string.
     */
    fun airMapClickedKey() = "toolbox_air_map_clicked"

    fun typhoonClickedKey() = "toolbox_typhoon_clicked"

    fun widgetClickedKey() = "toolbox_widget_clicked"

    /** The version row: an update window when the server offers a newer version, else a toast. */
    fun checkVersion(activity: FragmentActivity) = checkAppUpdate()

    /** Sends the user's feedback as a log of [type]; a thank-you toast follows. */
    fun submitFeedback(type: String, content: String) {
        // Uses launchRequest rather than request, and its response goes to a callback class
        // defined in CityManageViewModel.
        launchRequest({ getApi().日志上报接口(type, content) }, CityManageViewModel.FeedbackCallback())
    }

    /**
     * A null callback means a user-facing check that ends in a popup or toast. A non-null callback
     * means a silent check: it is invoked with true only when the server version number is greater
     * than the current one, otherwise with false, and no UI is shown.
     */
    fun checkAppUpdate(callback: ((Boolean) -> Unit)? = null) {
        request({ getApi().获取云控信息() }, ControlInfoCallback(callback))
    }

    /**
     * One instance serves a single request; the optional callback it holds decides between the UI
     * path and the silent path.
     */
    class ControlInfoCallback(private val callback: ((Boolean) -> Unit)?) :
        ApiCallback<ControlBean?>() {

        override fun onSuccess(result: ControlBean?) {
            handleControlBean(result)
        }

        /**
         * Calls the base onSuccess first, then moves all version handling, including toasts and
         * popups, onto the UI thread.
         */
        fun handleControlBean(result: ControlBean?) {
            super.onSuccess(result)
            runOnUiThread {

                    // A null result, or an empty update2v, goes straight to the "latest version"
                    // branch without any parsing. A missing android_software_update is replaced
                    // with a freshly created default bean.
                    if (result != null && (result.android_software_update
                            ?: ControlBean.AndroidSoftwareUpdateBean::class.java.newInstance()).update2v.isNotEmpty()
                    ) {
                        runOnUiThread {
                                //版本格式为1.0.0
                                //转成int型 减去第1第2点，例如版本有1.0.0 转成100  版本1.2.3 转成123

                                val newVersion = ((result.android_software_update
                                    ?: ControlBean.AndroidSoftwareUpdateBean::class.java.newInstance()).update2v
                                    ?: "").replace(
                                    ".",
                                    ""
                                ).toInt()

                                // The installed version name goes through the same dot stripping,
                                // so both sides are compared as plain integers.
                                val currentVersion = (AppUtils.getVersionName() ?: "").replace(
                                    ".",
                                    ""
                                ).toInt()

                                // For example, server "1.2.4" becomes 124 and installed "1.2.3"
                                // becomes 123, so 124 > 123 takes the update path. Equal numbers
                                // fall to the else branch.
                                if (newVersion > currentVersion) {
                                    if (callback == null) {
                                        // FileDownloader is set up only on this popup path, so
                                        // silent checks never initialize it.
                                        com.liulishuo.filedownloader.FileDownloader.setup(AppContextHolder.context)
                                        appViewModel().also {
                                            // If there is no top activity, the safe call skips the
                                            // popup and null is stored. The window is kept in the
                                            // shared app view model's appUpdateWindow.
                                            it.appUpdateWindow = ( ActivityStack.getTopActivity()?.showPopup( AppUpdatewindow(  ActivityStack.getTopActivity()!!,result,true)
                                            ) as AppUpdatewindow? ) }
                                    } else {
                                        callback.invoke(true)
                                    }
                                } else {
                                    if (callback == null)
                                        CommonUtils.showToast(
                                            "当前是最新版本"
                                        )
                                    else callback.invoke(false)

                                }

                        }


                    } else {
                        if (callback == null) CommonUtils.showToast(
                            "当前是最新版本"
                        )
                        else callback.invoke(false)

                    }

                }

            }

    }
}
