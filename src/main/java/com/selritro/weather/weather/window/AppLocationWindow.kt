package com.selritro.weather.weather.window

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.melrivik.baselibrary.common.CommonUtils
import com.selritro.weather.R

/**
 * Shows a loading icon, then reports the location result, and closes itself after 10 seconds if no
 * result arrives.
 */
class AppLocationWindow(context: Context) : CenterPopupView(context) {
    /**
     * Kept in a field so doAfterDismiss() can remove the same instance that onCreate posted.
     */
    private val dismissRunnable = Runnable {
        CommonUtils.runSafely { this.dismiss() }
    }
    override fun getImplLayoutId() = R.layout.window_location_view

    override fun onCreate() {
        super.onCreate()
        dismissOnTouchOutside = true
        Glide.with(findViewById<ImageView>(R.id.icon)).load(R.drawable.small_location_loading).into(findViewById<ImageView>(R.id.icon))

        // 10秒后自动关闭
        postDelayed(dismissRunnable, 10000);
    }

    fun showLocationResult(success: Boolean, func: () -> Unit = {}) {
        // When isShow() is false, nothing is updated or dismissed, so func is never invoked either.
        if (!isShow()) {
            return
        }
        if (success) {
            findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.im_location_success)
            findViewById<TextView>(R.id.tv_hint).text = "定位成功"
            findViewById<TextView>(R.id.tv_hint).setTextColor(context.resources.getColor(R.color.color_379bff))
        } else {
            findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.im_location_failure)
            findViewById<TextView>(R.id.tv_hint).text = "定位失败"
            findViewById<TextView>(R.id.tv_hint).setTextColor(context.resources.getColor(R.color.color_fe5044))
        }
        // The result stays visible for 1000 ms, and func runs only after dismiss.
        CommonUtils.runDelayed(this, 1000L) {
            this.dismiss()
            func.invoke()
        }

    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Cancels the pending 10-second auto-close so it cannot fire after doAfterDismiss().
        removeCallbacks(dismissRunnable)
    }
}
