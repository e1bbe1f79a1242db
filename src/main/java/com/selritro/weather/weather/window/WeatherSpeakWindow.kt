/*
 * A loading popup whose percentage is animated, not measured. onCreate animates the progress text
 * from 0 to a random value between 90 and 95 over 500 ms. finishLoading runs on the main thread.
 * On success it stops the animation, shows 100% and closes; on failure it closes and shows a
 * toast.
 */
package com.selritro.weather.weather.window

import android.animation.ValueAnimator
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.melrivik.baselibrary.common.CommonUtils
import com.selritro.weather.R

class WeatherSpeakWindow(context: Context) : CenterPopupView(context) {
    // 添加动画变量
    private var animator: ValueAnimator? = null

    companion object {
        private fun getAnimator(window: WeatherSpeakWindow): ValueAnimator? {
            return window.animator
        }
    }

    override fun onCreate() {
        super.onCreate()

        // 创建动画
        animator = ValueAnimator.ofInt(0,(90..95).random()).apply {
            duration = 500
            addUpdateListener { animation ->
                findViewById<TextView?>(R.id.tv_progress)?.text = "${animation.animatedValue}%"
            }
        }
        animator?.start()
    }

    fun finishLoading( flag: Boolean ) {
        CommonUtils.runOnMainThread {
            if ( flag ) {
                // Cancelling first stops later animation updates from overwriting the 100% text.
                getAnimator(this)?.cancel()
                findViewById<TextView?>(R.id.tv_progress)?.text = "100%"
                if ( isShow() )dismiss()
            } else {
                // On failure the toast appears only if the popup was still showing.
                if ( isShow() ) {
                    dismiss()
                    CommonUtils.showToast("")
                }
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_speak_loading
    }
}
