package com.selritro.weather.weather.helper

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/** Slides the bottom tab bar out of view (down) and back; fades a page's views out. */
object TabAnimations {
    fun hideAnimation(duration: Long): TranslateAnimation = slide(0f, 1f, duration)

    fun showAnimation(): TranslateAnimation = slide(1f, 0f, 300L)

    private fun slide(fromY: Float, toY: Float, duration: Long) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).apply {
        this.duration = duration
        fillAfter = false
    }

    /** Fades [view] out over 300 ms, then sets it GONE. */
    fun hideWithAnim(view: View) {
        val fade = AlphaAnimation(1f, 0f).apply { duration = 300L }
        fade.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }
        })
        view.startAnimation(fade)
    }
}
