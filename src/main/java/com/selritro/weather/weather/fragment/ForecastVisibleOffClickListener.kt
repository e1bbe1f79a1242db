/*
 * Debounced click handler whose only action is setting the fragment's forecastVisible to false;
 * ForecastVisibleOnClickListener sets it back.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener

/**
 * 标记预报不可见
 */
internal class ForecastVisibleOffClickListener(
    val interval: Long,
    delay: Long,
    private val fragment: WeatherPageFragment
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        fragment.forecastVisible = false
    }
}
