/*
 * Debounced click handler that opens FifteenWeatherDetailsActivity for the current weather. It
 * builds the city label and checks wtablesNew the same way as the 15-day item handler, but it
 * passes a fixed index.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import android.view.View
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.prefaceio.tracker.utils.CollectionsUtil
import com.selritro.weather.weather.activity.FifteenWeatherDetailsActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * 15天
 */
internal class FifteenDayClickListener(
    val interval: Long,
    delay: Long
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        val weather: WeatherBean? = (appViewModel().currentWeather().value ?: CurrentWeatherBean::class.java.newInstance()).weather
        val s = if (weather?.isLocation == true) "${weather?.location?.district ?: ""} ${weather?.location?.street ?: ""}" else weather?.regionname ?: ""
        // No navigation happens while wtablesNew is reported empty.
        if (!CollectionsUtil.isEmpty(weather?.wtablesNew)) {
            AppContextHolder.getContext()
                .startActivity(Intent(AppContextHolder.getContext(), FifteenWeatherDetailsActivity::class.java).apply {
                    // The AppContextHolder context is not necessarily an Activity, and starting an
                    // Activity from a non-Activity context requires this flag.
                    flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Always selects index 1, not a tapped position.
                    putExtra("selectIndex", 1)
                    putExtra("cityName", s)
                })
        }
    }
}
