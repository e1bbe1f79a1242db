/*
 * Shows a feedback form in a BaseDialog. Submit passes the typed text to the callback and then
 * closes the dialog; cancel only closes it.
 */
package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.melrivik.thirdlibrary.base.BaseDialog
import com.privovan.shunxin.R

/** The toolbox's feedback window: submit hands the typed text to [submit] and closes it. */
class FeedBackInfoDialog(context: Activity, private val submit: (String) -> Unit) : BaseDialog(context) {

    override fun onDialogWidthRate(): Float = 0.8f

    override fun init() {
        setContentView(R.layout.dialog_feedback_info)
        findViewById<TextView>(R.id.tv_feedback_submit).setOnClickListener {
            // The text is passed as typed, even when empty, and the callback runs before the
            // dialog is dismissed.
            submit(findViewById<EditText>(R.id.et_feedback_content).text.toString())
            dismiss()
        }
        findViewById<TextView>(R.id.tv_feedback_cancel).setOnClickListener { dismiss() }
    }
}
