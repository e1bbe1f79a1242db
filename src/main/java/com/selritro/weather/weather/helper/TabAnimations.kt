package com.selritro.weather.weather.helper

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/** Slides the bottom tab bar out of view (down) and back. */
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
}
