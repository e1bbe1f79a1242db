package com.selritro.weather.weather.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A number that counts from the start to the end of its range over [duration] ms when started. */
class RiseNumberTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var from = 0
    private var to = 0
    var duration: Long = 1000L

    fun setRange(from: Int, to: Int) {
        this.from = from
        this.to = to
    }

    fun start() {
        text = from.toString()
        ValueAnimator.ofInt(from, to).apply {
            duration = this@RiseNumberTextView.duration
            addUpdateListener { text = it.animatedValue.toString() }
        }.start()
    }
}
