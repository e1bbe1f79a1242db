package com.selritro.weather.weather.window

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.selritro.weather.R

/**
 * Asks the user to allow location after it failed for want of permission or of the location
 * service; "open" runs [onConfirm] (which asks again), "cancel" closes the window.
 */
class AppLocationAuthWindow(context: Context, private val onConfirm: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.window_location_auth_view

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_auth_confirm).setOnClickListener {
            dismiss()
            onConfirm()
        }
        findViewById<View>(R.id.tv_auth_cancel).setOnClickListener { dismiss() }
    }

    fun isShowingAuth(): Boolean = isShow()

    companion object {
        /** Worth asking only when the first city is the located one: its weather needs a location. */
        fun shouldShowLocationAuth(isLocation: Boolean): Boolean = isLocation
    }
}
