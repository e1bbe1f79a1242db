package com.selritro.weather.weather.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** The air page's floating bubble. */
object BubbleUtils {
    /** Floats [view] up and down by 8 px, for as long as it lives. */
    fun startBubbleAnim(view: View) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -8f, 0f).apply {
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
        }.start()
    }
}
