package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The AQI map's frame bar: one step per frame, each frame's time in milliseconds. */
class AirMapSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SeekBar(context, attrs) {

    var dates: List<Long> = emptyList()
        private set

    fun setDate(list: List<Long>) {
        dates = list
        max = (list.size - 1).coerceAtLeast(0)
    }
}
