/*
 * Debounced click handler whose only action is setting the fragment's forecastVisible to true, the
 * counterpart of ForecastVisibleOffClickListener.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener

/**
 * 标记预报可见
 */
internal class ForecastVisibleOnClickListener(
    val interval: Long,
    delay: Long,
    private val fragment: WeatherPageFragment
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        fragment.forecastVisible = true
    }
}
