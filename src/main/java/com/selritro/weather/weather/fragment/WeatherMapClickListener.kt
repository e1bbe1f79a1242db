/*
 * Debounced click handler that starts WeatherMapActivity from the AppContextHolder context as a
 * new task, with no extras attached.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import android.view.View
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.activity.WeatherMapActivity

/**
 * 天气地图
 */
internal class WeatherMapClickListener(
    val interval: Long,
    delay: Long
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        AppContextHolder.getContext()
            .startActivity(Intent(AppContextHolder.getContext(), WeatherMapActivity::class.java).apply {
                // This flag is required when the starting context is not an Activity.
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            })
    }
}
