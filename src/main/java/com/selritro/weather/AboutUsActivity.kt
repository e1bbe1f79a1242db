/*
 * Subclasses the base AboutUsActivity under a router path and picks one of two ICP filing texts by
 * channel. setupIcpText asks isChannelWhitelisted, which reads the channel from ChannelHelper,
 * falls back to TextConverter, and matches the result against the comma-separated
 * channelWhitelist. Tapping the text opens a web page and ignores further taps until delayMillis
 * has passed.
 */
package com.selritro.weather

import app.common.core.util.ChannelHelper
import app.packer.reader.core.TextConverter
import com.melrivik.baselibrary.utils.AppContextHolder
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.selritro.weather.weather.ext.openWebPage

@Route(path = "/main/AboutUsActivity")
class AboutUsActivity : com.selritro.weather.weather.activity.AboutUsActivity() {

    private var channelWhitelist = "vivogxqtq1"

    // True when the current channel is one of the comma-separated entries in channelWhitelist
    private fun isChannelWhitelisted(): Boolean {
        // A throwing lookup counts as an empty channel, so the TextConverter fallback below still
        // runs.
        var channel: String? = try {
            ChannelHelper.fetchChannel()
        } catch (th: Throwable) {
            th.printStackTrace()
            ""
        }
        if (TextUtils.isEmpty(channel)) {
            channel = TextConverter.readChannel(AppContextHolder.getApp())
        }
        if (channel.isNullOrEmpty()) {
            return false
        }
        if (TextUtils.isEmpty(channelWhitelist)) {
            return false
        }
        // Entries must match exactly, with no trimming: with the list "a,b" the channel "b" is
        // accepted, but with "a, b" it is not.
        val allowed = channelWhitelist.split(",")
        return allowed.contains(channel)
    }

    override fun setupIcpText() {
        if (isChannelWhitelisted()) {
            binding.tvIcp.text = "ICP备案号：沪ICP备19043840号-7A"
        } else {
            binding.tvIcp.text = "ICP备案号：沪ICP备19035342号-5A"
        }
        val icpView = binding.tvIcp
        icpView.setOnClickListener(IcpClickListener(icpView, 1000L))
    }

    class IcpClickListener(
        val targetView: View,
        val delayMillis: Long,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Taps are ignored until the runnable posted below restores clickability after
            // delayMillis (1000 ms here), so quick repeated taps cannot open the page twice.
            v.isClickable = false
            openWebPage("https://beian.miit.gov.cn/", "ICP查询")
            v.postDelayed(ReenableClickRunnable(v), delayMillis)
        }

        class ReenableClickRunnable(val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

}
