/*
 * Debounced click handler that starts WeatherActivity from the AppContextHolder context as a new
 * task, with no extras; it does the same as WeatherActivityClickListener.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import android.view.View
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.activity.WeatherActivity

/**
 * 打开天气页
 */
internal class WeatherActivityAltClickListener(
    val interval: Long,
    delay: Long
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        AppContextHolder.getContext()
            .startActivity(Intent(AppContextHolder.getContext(), WeatherActivity::class.java).apply {
                // This flag is required when the starting context is not an Activity.
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            })
    }
}
