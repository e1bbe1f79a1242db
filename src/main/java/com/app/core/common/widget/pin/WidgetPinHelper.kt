/*
 * Checks which home-screen widgets are placed and asks the launcher to pin a new one. pinWidget
 * first calls canPinWidget. When pinning is supported, it sends a request whose callback targets
 * PinResultReceiver, then checks the calling page after a delay. When it is not supported, it
 * opens the web guide and the guide activity. isPendingPin and pendingSource are shared mutable
 * state that the delayed block writes.
 */
package com.app.core.common.widget.pin

import com.alibaba.android.arouter.launcher.ARouter
import app.common.base.core.config.WidgetConfig
import com.app.core.common.helper.ActivityUtil
import app.common.platform.device.util.ActivityTracker
import app.common.platform.device.util.Logger2
import com.app.thirdlibrary.utils.SystemInfo
import com.lib.base.util.AdLogger

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.privovan.shunxin.weather.remote.widget.Widget41Provider
import com.privovan.shunxin.weather.remote.widget.Widget42Provider
import com.privovan.shunxin.weather.remote.widget.Widget43Provider

/**
 * 桌面小部件一键添加工具
 */
object WidgetPinHelper {

    /**
     * Set to true, together with pendingSource, whenever the delayed check finds no foreground
     * Activity; within this object it is cleared only when the guide opens from a foreground
     * Activity.
     */
    var isPendingPin: Boolean = false
    var pendingSource: String = ""

    /**
     * 是否存在指定类型的小部件
     */
    fun hasWidget(context: Context, clazz: Class<*>): Boolean {
        return try {
            val manager = AppWidgetManager.getInstance(context)
            // getAppWidgetIds lists the ids of placed instances of this provider; an empty array
            // means none is on the home screen.
            val ids = manager.getAppWidgetIds(ComponentName(context, clazz))
            ids != null && ids.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false // 出现异常时默认无小部件
        }
    }

    /**
     * 是否存在任意小部件
     */
    fun hasAnyWidget(context: Context): Boolean {
        // Stops at the first provider class that has a placed instance, so the later lookups are
        // skipped.
        return hasWidget(context, HomeWidgetProvider::class.java) ||
               hasWidget(context, Widget41Provider::class.java) ||
               hasWidget(context, Widget42Provider::class.java) ||
               hasWidget(context, Widget43Provider::class.java)
    }

    /**
     * 是否可以一键添加桌面小组件
     */
    fun canPinWidget(context: Context): Boolean {
        // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26, so older
        // systems always get false.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = AppWidgetManager.getInstance(context)
            // 跳过特定品牌/系统
            return manager.isRequestPinAppWidgetSupported &&
                    !SystemInfo.isRestrictedRom() && !SystemInfo.isRestrictedBrand()
        }
        return false
    }

    /**
     * 跳转添加小组件指引页
     */
    fun openWidgetGuide() {
        val pro = "http://h5.widget-guide.example/event/addWidget/pro/index.html?appTypeid=100041&brand=${SystemInfo.getBrand()}"
        ARouter.getInstance().build("/main/WebActivity").withString("title", "如何添加小组件").withString("url", pro).navigation()
    }

    /**
     * 小部件功能是否准备好了
     */
    fun isAvailable(): Boolean {
        return true 
    }

    /**
     * 一键添加小部件
     * @param from 来源
     */
    fun pinWidget(context: Context, clazz: Class<*>, from: String) {
        if (canPinWidget(context)) {
            val myProvider = ComponentName(context, clazz)
            // 回调
            val successCallback = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, PinResultReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Null extras send no configuration bundle. successCallback fires only once the widget
            // is actually placed. Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse
            // one PendingIntent for the same receiver Intent.
            AppWidgetManager.getInstance(context).requestPinAppWidget(myProvider, null, successCallback)
            // 延迟 200ms 后根据当前页面状态记录待添加或打开指引
            AdLogger.postDelayed(200L) {
                // A non-Activity context has no page to check, so the request is recorded as
                // pending along with its source.
                if (context !is Activity) {
                    isPendingPin = true
                    pendingSource = from
                } else {
                    // If the calling Activity is still in front after the delay, the pending flag
                    // is cleared, and both the web guide and the guide activity are opened.
                    if (ActivityTracker.isForeground(context)) {
                        isPendingPin = false
                        openWidgetGuide()
                        ActivityUtil.launch(WidgetConfig.Guide.getClassName(), theme = WidgetConfig.Guide.getTheme())
                    } else {
                        // An Activity now in the background is recorded as pending, the same way
                        // as a non-Activity context.
                        isPendingPin = true
                        pendingSource = from
                    }
                }
            }
        } else {
            // Without pinning support, both guides open immediately, and isPendingPin and
            // pendingSource are left unchanged.
            Logger2.info("widget", "检测出系统不支持一键添加小组件")
            openWidgetGuide()
            ActivityUtil.launch(WidgetConfig.Guide.getClassName(), theme = WidgetConfig.Guide.getTheme())
        }
    }
}
