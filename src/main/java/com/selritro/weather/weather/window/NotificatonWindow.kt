/*
 * Shows a centered popup, up to the full app width, that asks the user to turn notifications on.
 * The open button goes to the settings page, and both it and the close button dismiss the popup.
 * The companion function decides whether to show the popup and sets a flag in ObjectCache once it
 * does, so later calls skip it while that flag is true.
 */
package com.selritro.weather.weather.window

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.util.XPopupUtils
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.R
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.showPopup

import android.view.View

class NotificatonWindow(context: Context) : OrderWindows(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.window_notification
    }

    override fun getMaxWidth(): Int {
        // Lets the popup grow to the full app width.
        return XPopupUtils.getAppWidth(context)
    }

    override fun onCreate() {
        super.onCreate()
        initClickListeners()
    }

    private fun initClickListeners() {
        // 打开按钮点击事件
        val openButton = findViewById<TextView>(R.id.tv_open_notification)
        // Clicks are debounced with a 500 delay; each listener keeps the window so it can dismiss
        // it.
        openButton.setOnClickListener(OpenClickListener(500, 500,this))

        // 关闭按钮点击事件
        val closeButton = findViewById<ImageView>(R.id.iv_tv_notification_close)
        closeButton.setOnClickListener(CloseClickListener(500, 500,this))
    }

    class OpenClickListener(interval: Long, delay: Long,private val window: NotificatonWindow) : DebouncedClickListener(delay) {

        override fun onSingleClick(v: View) {
            // Passes false as the second argument; the popup is dismissed right away, whatever the
            // user then does in settings.
            PermissionHelper.openSettings(window.context, false)
            window.dismiss()
        }
    }

    class CloseClickListener(interval: Long, delay: Long,private val window: NotificatonWindow) : DebouncedClickListener(delay) {

        override fun onSingleClick(v: View) {
            window.dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Example: flag unset, permission missing and one saved city, so the popup is shown and
         * the flag becomes true. If permission is granted or there are no cities, nothing is shown
         * and the flag stays unset, so the check runs again on the next call.
         */
        fun showIfNotificationDisabled(activity: Activity) {
            if (!ObjectCache.getBoolean("sp_notification_has_request")) {
                if (!PermissionHelper.hasPermission(activity) && WeatherRepository.getCities().size > 0) {
                    showPopup(activity, NotificatonWindow(activity))
                    // The flag is written only in the branch that actually shows the window, after
                    // showPopup.
                    ObjectCache.put("sp_notification_has_request", true)
                }
            }
        }
    }
}
