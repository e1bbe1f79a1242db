/*
 * Shows the about page: the version and app name, two links that open web pages for the service
 * agreement and the privacy policy, and a debug entry reached by tapping an image. initView wires
 * the listeners. It gives both web listeners the same timestamp and os tag, taken once at setup.
 * It then calls setupIcpText, which does nothing here and is open so that subclasses can fill the
 * ICP line.
 */
package com.selritro.weather.weather.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.DeviceUtil
import com.privovan.shunxin.databinding.ActivityAboutUsBinding
import com.selritro.weather.BebugActivity
import com.selritro.weather.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.ext.openWebPage
import kotlin.jvm.internal.Ref

/**
 * 关于我们
 */
open class AboutUsActivity : BaseActivity() {

    /**
     * Binds to the first child of the content view, so it can only be read after the layout has
     * been inflated into the activity.
     */
    val binding by lazy { ActivityAboutUsBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("关于我们")

        findViewById<TextView>(R.id.tv_version_name).text = "V1.2.6"
        findViewById<TextView>(R.id.tv_name).text = resources.getText(R.string.app_name)

        // One timestamp per initView becomes the v query parameter of both pages, so every open
        // from this screen instance sends the same value.
        val v = System.currentTimeMillis()
        val os = if (DeviceUtil.isVivo()) "vivo" else "other"

        findViewById<TextView>(R.id.tv1).setOnClickListener(
            UserAgreementClickListener(interval = 500L, timeMillis = v, os = os)
        )
        findViewById<TextView>(R.id.tv2).setOnClickListener(
            PrivacyPolicyClickListener(interval = 500L, timeMillis = v, os = os)
        )

        // A mutable box shared by reference with the listener; it is created anew in each
        // initView, so the tap count starts again from 0 when the activity is recreated.
        val counter = Ref.IntRef()

        findViewById<ImageView>(R.id.im).setOnClickListener(
            DebugUnlockClickListener(interval = 500L, counter = counter)
        )
        setupIcpText()
    }

    /** The ICP number under the page; the shell sets it by channel. */
    open fun setupIcpText() {}

    class UserAgreementClickListener(
        interval: Long = 500L,
        private val timeMillis: Long,
        private val os: String
    ) : DebouncedClickListener(interval) {

        override fun onSingleClick(v: View) {
            openWebPage(
                url = "http://h5.appsite.example/event/xinqing/rule/userAgreement.html?v=$timeMillis&os=$os",
                title = "服务协议"
            )
        }

    }

    class PrivacyPolicyClickListener(
        interval: Long = 500L,
        private val timeMillis: Long,
        private val os: String
    ) : DebouncedClickListener(interval) {

        override fun onSingleClick(v: View) {
            openWebPage(
                url = "http://h5.appsite.example/event/xinqing/rule/privacyPolicy.html?v=$timeMillis&os=$os",
                title = "隐私政策"
            )
        }
    }

    class DebugUnlockClickListener(
        interval: Long = 500L,
        private val counter: Ref.IntRef
    ) : DebouncedClickListener(interval) {

        override fun onSingleClick(v: View) {
            // The counter starts at 0 and rises once per click that reaches onSingleClick, so the
            // sixth such click opens the debug screen; the count then stays at 5, so every later
            // click opens it again.
            if (counter.element == 5) {
                AppContextHolder.context.startActivity(
                    Intent(
                        AppContextHolder.context,
                        BebugActivity::class.java
                    ).also {
                        // Android requires NEW_TASK when an activity is started from a context
                        // that isn't an Activity, which AppContextHolder.context may be.
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            } else {
                counter.element++
            }
        }

    }
}
