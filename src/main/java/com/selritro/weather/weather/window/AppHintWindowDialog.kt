package com.selritro.weather.weather.window

import android.view.View
import android.widget.TextView
import com.selritro.weather.R

/**
 * Shown when the privacy agreement is declined: agreeing here goes on as the agreement would,
 * declining again leaves the app.
 */
class AppHintWindowDialog(
    funcAgree: (() -> Unit)? = null,
    funcCancel: (() -> Unit)? = null
) : BaseDialogFragment(funcAgree, funcCancel) {

    override fun getLayoutId(): Int = R.layout.window_app_hint_dialog

    override fun getEventName(): String = "new-dissent-page"

    override fun getPageName(): String = "dissent"

    override fun getAgreeView(): View? = view?.findViewById<TextView>(R.id.tv_Agree)

    override fun getCancelView(): View? = view?.findViewById<TextView>(R.id.tv_unAgree)

    override fun onAgreeClicked() {
        dismiss()
    }

    override fun onCancelClicked() {
        dismiss()
    }
}
