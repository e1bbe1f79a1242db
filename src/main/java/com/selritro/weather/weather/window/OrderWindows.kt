/*
 * Base for centered popups that call the app view model's dismissPopups after each dismiss
 * finishes, unless a subclass turns this off.
 */
package com.selritro.weather.weather.window

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView
import com.selritro.weather.weather.ext.appViewModel

abstract class OrderWindows(context: Context) : CenterPopupView(context) {

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        if (shouldTrackClose()) {
            appViewModel().dismissPopups()
        }
    }

    /**
     * Override and return false when closing this window should not trigger dismissPopups.
     */
    open fun shouldTrackClose(): Boolean {
        return true
    }
}
