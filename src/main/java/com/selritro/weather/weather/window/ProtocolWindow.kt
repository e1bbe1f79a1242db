/*
 * Builds the user-agreement popup. onCreate turns the app_policy string into text with two
 * colored, clickable ranges that open the service agreement and privacy policy pages, then wires
 * the agree and dissent buttons. Each button reports an event and passes true or false to
 * resultCallback, but neither dismisses the popup, so the callback owner has to. onShow and
 * onDestroy set and clear the empower preference.
 */
package com.selritro.weather.weather.window

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.d_2
import com.melrivik.baselibrary.base.BaseActivity
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PrefsUtil
import com.selritro.weather.R
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.openWebPage
import com.selritro.weather.weather.ext.reportEvent
import com.selritro.weather.weather.ext.trackEvent
import com.xm.xmcommon.XMCommonManager

class ProtocolWindow(context: Context, resultCallback: ((Boolean) -> Unit)? = null) : CenterPopupView(context) {
    /**
     * Kept as a field so the nested listener classes can reach it through their window reference.
     */
    private var resultCallback: ((Boolean) -> Unit)? = resultCallback
    /**
     * Read by setupPolicyText when it builds the spans and by updateDrawState on each redraw. 0 is
     * fully transparent in ARGB, so assign a color before onCreate for the link text to be
     * visible.
     */
    var color = 0

    override fun getImplLayoutId(): Int {
        return R.layout.window_protocol
    }

    override fun getMaxWidth(): Int {
        return d_2.bs(context)
    }

    override fun onCreate() {
        super.onCreate()
        aKz.aMl = false
        setupPolicyText()
        findViewById<TextView>(R.id.tv_Agree).setOnClickListener(AgreeClickListener(500, 500, this))
        findViewById<TextView>(R.id.tv_unAgree).setOnClickListener(DissentClickListener(500, 500, this))
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        trackEvent("new-agree-page", 1)
        // The preference is true only between onShow and onDestroy.
        PrefsUtil.putBoolean("empower", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        PrefsUtil.putBoolean("empower", false)
    }

    private fun setupPolicyText() {
        val classNameStr = resources.getString(R.string.app_policy)
        val spannable = SpannableString(classNameStr)
        // Offsets index characters of app_policy, with exclusive ends (55–62, then 64–69). setSpan
        // throws if the string has fewer than 70 characters, so the offsets must change together
        // with the text.
        spannable.setSpan(ForegroundColorSpan(color), 55, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (widget is TextView) {
                        // A transparent highlight removes the background LinkMovementMethod draws
                        // behind a tapped link.
                        widget.highlightColor = resources.getColor(android.R.color.transparent)
                    }
                    // The page opens only from a BaseActivity host and only when isFastClick
                    // returns false; in any other context a tap just clears the highlight.
                    if (context is BaseActivity) {
                        val context = context as BaseActivity
                        if (!context.isFastClick()) {
                            // Appending the current time as the v parameter gives each opening a
                            // distinct URL.
                            openWebPage(
                                "http://h5.policy-site.example/rule/userAgreement.html?v=" +
                                    System.currentTimeMillis(),
                                "服务协议"
                            )
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Replaces the default link look: the shared color and no underline.
                    ds.color = color
                    ds.isUnderlineText = false
                }
            },
            55,
            63,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(ForegroundColorSpan(color), 64, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (widget is TextView) {
                        widget.highlightColor = resources.getColor(android.R.color.transparent)
                    }
                    if (context is BaseActivity) {
                        val context = context as BaseActivity
                        if (!context.isFastClick()) {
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
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        findViewById<TextView>(R.id.tv_policy).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_policy).text = spannable
    }

    class AgreeClickListener(interval: Long, delay: Long, private val window: ProtocolWindow) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            // The agreement flag is stored before XMCommonManager and the callback run, so it is
            // already set when resultCallback is invoked.
            ObjectCache.put(CacheKeys.protocolAgreedKey(), true)
            XMCommonManager.getInstance().userAgreePrivacyPolicy(window.context)
            reportEvent("new-agree")
            // resultCallback is invoked only when it has been set.
            window.resultCallback?.invoke(true)
        }
    }

    class DissentClickListener(interval: Long, delay: Long, private val window: ProtocolWindow) : DebouncedClickListener(delay) {
        override fun onSingleClick(v: View) {
            reportEvent("new-dissent")
            // Reports dissent and passes false; the popup stays open unless the callback closes
            // it.
            window.resultCallback?.invoke(false)
        }
    }
}
