/*
 * Shows the contact-us layout in a BaseDialog whose init sets that layout and makes the close
 * button dismiss the dialog.
 */
package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.widget.TextView
import com.melrivik.thirdlibrary.base.BaseDialog
import com.privovan.shunxin.R

/** The toolbox's "contact us" window; its button closes it. */
class ContactUsDialog(context: Activity) : BaseDialog(context) {

    override fun onDialogWidthRate(): Float = 0.8f

    override fun init() {
        setContentView(R.layout.dialog_contact_us)
        findViewById<TextView>(R.id.tv_contact_close).setOnClickListener { dismiss() }
    }
}
