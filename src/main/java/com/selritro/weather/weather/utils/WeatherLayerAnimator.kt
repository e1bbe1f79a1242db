package com.selritro.weather.weather.utils

import android.view.View

/** Cross-fades of the weather background's two layers. */
object WeatherLayerAnimator {
    private const val DURATION = 500L

    /** Shows [front] (fading in) and fades [back] out. */
    @JvmStatic
    fun switchLayers(front: View, back: View) {
        front.visibility = View.VISIBLE
        front.animate().alpha(1f).setDuration(DURATION).start()
        fadeOut(back)
    }

    /** Fades [view] out, then hides it. */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction { view.visibility = View.GONE }.start()
    }
}
