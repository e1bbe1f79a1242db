/*
 * Gives a base dialog fragment its layout, its agree and cancel views and its click hooks for a
 * location-permission prompt. The hooks report analytics events, and only the cancel hook closes
 * the dialog itself. initView fills in the explanatory text and attaches the optional show and
 * dismiss callbacks.
 */
package com.selritro.weather.weather.window

import android.text.Html
import android.view.View
import android.widget.TextView

import com.selritro.weather.R
import com.selritro.weather.weather.ext.logEvent
import com.selritro.weather.weather.ext.reportEvent

class LocationPermissionWindowDialog constructor(
    funcAgree: (() -> Unit)? = null,
    funcCancel: (() -> Unit)? = null,
    // 弹窗关闭时回调
    private val dismissCallback: (() -> Unit)? = null,
    // 弹窗显示时回调
    private val showCallback: (() -> Unit)? = null
) : BaseDialogFragment(funcAgree, funcCancel) {
    override fun getAgreeView(): View? {
        // Uses view!!, so this may only be called once the fragment's view exists; otherwise it
        // throws NullPointerException.
        return view!!.findViewById<TextView>(R.id.tv_location_agree)
    }

    override fun getCancelView(): View? {
        return view!!.findViewById<TextView>(R.id.tv_location_cancel)
    }

    override fun getEventName(): String = ""

    override fun onAgreeClicked() {
        reportEvent("newsorry-agree")
        logEvent("location_ok")
    }

    override fun onCancelClicked() {
        reportEvent("newsorry-quit")
        logEvent("location_fail")
        // Unlike onAgreeClicked, this closes the dialog after reporting and logging.
        dismiss()
    }

    override fun getLayoutId(): Int = R.layout.window_location_permission_view

    override fun initView() {
        view!!.findViewById<TextView>(R.id.tv_content).apply {
            // Html.fromHtml turns the font tags into styled spans, so the two marked phrases show
            // in the given color.
            text = Html.fromHtml(" 便于我们根据您的具体位置提供<font color='#F6CB31'>精准天气</font>和<font color='#F6CB31'>短时降雨</font>预报")
        }
        // The callbacks are attached to the underlying Dialog, so nothing is registered if dialog
        // is null when initView runs.
        dialog?.setOnDismissListener {
            dismissCallback?.invoke()
        }
        dialog?.setOnShowListener {
            showCallback?.invoke()
        }
        logEvent("location_show")
    }
}
