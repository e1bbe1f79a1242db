/*
 * Dialog-fragment form of the agreement prompt on top of BaseDialogFragment. It supplies the
 * layout, the page and event names, the agree and disagree views, and a ProtocolDialog as the
 * dialog instance. initView builds the same two clickable policy links as ProtocolWindow, but with
 * a fixed color and an extra recordEvent per link. Agreeing stores the protocol flag and notifies
 * XMCommonManager, while disagreeing reports dissent and dismisses.
 */
package com.selritro.weather.weather.window

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.R
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.logEvent
import com.selritro.weather.weather.ext.openWebPage
import com.selritro.weather.weather.ext.recordEvent
import com.selritro.weather.weather.ext.reportEvent
import com.xm.xmcommon.XMCommonManager

class ProtocolWindowDialog constructor(
    agreeCallback: (() -> Unit)? = null,
    notAgreeCallback: (() -> Unit)? = null
) : BaseDialogFragment(agreeCallback, notAgreeCallback) {

    override fun getLayoutId(): Int = R.layout.window_protocol_dialog

    override fun getEventName(): String = "new-agree-page"

    /**
     * Both view getters use view!!, so they must run after the fragment view exists.
     */
    override fun getAgreeView(): View? = view!!.findViewById<TextView>(R.id.tv_Agree)

    override fun getCancelView(): View? = view!!.findViewById<TextView>(R.id.tv_unAgree)

    override fun getPageName(): String = "empower"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Creates a ProtocolDialog with the fragment's theme instead of a plain Dialog.
        return ProtocolDialog(requireContext(), theme)
    }

    override fun showIn(activity: FragmentActivity) {
        // Logged before super.showIn, so the event comes before anything the base class does.
        logEvent("PreUserAgree")
        super.showIn(activity)
    }

    override fun initView() {
        // A fixed opaque ARGB color, so these links don't depend on a field the caller must set,
        // as the links in ProtocolWindow do.
        val color: Int = Color.parseColor("#FFF6CB31")
        val classNameStr = resources.getString(R.string.app_policy)
        val spannable = SpannableString(classNameStr)
        // 设置高亮样式一
        spannable.setSpan(ForegroundColorSpan(color), 55, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The span ranges cover characters 55–62 and 64–69 of app_policy, with exclusive ends. The
        // string needs at least 70 characters or setSpan throws.
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (widget is TextView) {
                        widget.highlightColor = resources.getColor(android.R.color.transparent)
                    }
                    // A link opens only from a BaseActivity host when isFastClick returns false;
                    // recordEvent fires only in that case, before the page opens.
                    if (context is BaseActivity) {
                        val context = context as BaseActivity
                        if (!context.isFastClick()) {
                            recordEvent("URL_USER_AGREE")
                            openWebPage(
                                "http://h5.policy-site.example/rule/userAgreement.html?v=" +
                                    System.currentTimeMillis(),
                                "服务协议"
                            )
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            },
            55,
            63,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置高亮样式二
        spannable.setSpan(ForegroundColorSpan(color), 64, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 颜色
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (widget is TextView) {
                        widget.highlightColor = resources.getColor(android.R.color.transparent)
                    }
                    if (context is BaseActivity) {
                        val context = context as BaseActivity
                        if (!context.isFastClick()) {
                            recordEvent("URL_PRIVACY_POLICY")
                            openWebPage(
                                "http://h5.policy-site.example/rule/privacyPolicy.html?v=" +
                                    System.currentTimeMillis(),
                                "隐私协议"
                            )
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            },
            64,
            70,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view!!.findViewById<TextView>(R.id.tv_policy).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
        }
        // Registers the stateless ShowListener singleton, which only logs the show event.
        dialog?.setOnShowListener(ShowListener)
    }

    private data object ShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            logEvent("UserProtocolDialog_Show")
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismiss event is logged after the base DialogFragment handling has run.
        logEvent("UserProtocolDialog_dismiss")
    }

    override fun onCancelClicked() {
        reportEvent("new-dissent")
        // Disagreeing closes the dialog here, whereas onAgreeClicked does not call dismiss.
        dismiss()
    }

    override fun onAgreeClicked() {
        // As in ProtocolWindow's AgreeClickListener, the agreement flag is stored before the
        // privacy-policy call and the report.
        ObjectCache.put(CacheKeys.protocolAgreedKey(), true)
        XMCommonManager.getInstance().userAgreePrivacyPolicy(context)
        reportEvent("new-agree")
    }
}
