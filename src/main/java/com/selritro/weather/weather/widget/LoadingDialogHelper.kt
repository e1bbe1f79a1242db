package com.selritro.weather.weather.widget

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.Window

/** Loading dialogs: a layout shown in an AlertDialog over the page. */
object LoadingDialogHelper {
    /** Shows [layoutId] in a dialog, [cancelable] or not, and hands the dialog and its window to [setup]. */
    fun showDialog(activity: Activity, layoutId: Int, cancelable: Boolean, setup: (AlertDialog, Window) -> Unit): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setView(LayoutInflater.from(activity).inflate(layoutId, null))
            .setCancelable(cancelable)
            .create()
        dialog.show()
        dialog.window?.let { setup(dialog, it) }
        return dialog
    }
}
