package com.selritro.weather.weather.activity

import android.app.AlertDialog
import android.view.Window

/** Dialog callback that applies no extra setup. */
internal object LoadingDialogSetup : (AlertDialog, Window) -> Unit {
    /**
     * A stateless singleton, so one instance serves every dialog shown.
     */
    override fun invoke(alert: AlertDialog, window: Window) {
    }
}
