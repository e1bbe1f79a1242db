/*
 * Item click handler for the 15-day weather widget. It reads the current weather from the app view
 * model, builds a city label and opens FifteenWeatherDetailsActivity at the tapped index.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import com.melrivik.baselibrary.utils.AppContextHolder
import com.prefaceio.tracker.utils.CollectionsUtil
import com.selritro.weather.weather.activity.FifteenWeatherDetailsActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.widget.weather.Day15Weather

/**
 * 15天 点击事件
 */
internal val mDay15ItemClickListener =
    Day15Weather.OnItemClickListener { weatherBean, index ->
        val weather: WeatherBean? = (appViewModel().currentWeather().value ?: CurrentWeatherBean::class.java.newInstance()).weather
        // For a located weather the label is district, a space, then street, with a missing part
        // replaced by an empty string, so a district alone leaves a trailing space; otherwise the
        // label is regionname or an empty string.
        val s = if (weather?.isLocation == true) "${weather?.location?.district ?: ""} ${weather?.location?.street ?: ""}" else weather?.regionname ?: ""
        // Nothing opens unless CollectionsUtil reports wtablesNew as non-empty.
        if (!CollectionsUtil.isEmpty(weather?.wtablesNew)) {
            AppContextHolder.getContext()
                .startActivity(Intent(AppContextHolder.getContext(), FifteenWeatherDetailsActivity::class.java).apply {
                    // Android needs FLAG_ACTIVITY_NEW_TASK to start an Activity from a context
                    // that is not an Activity.
                    flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("selectIndex", index)
                    putExtra("cityName", s)
                })
        }
    }
