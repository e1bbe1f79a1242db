/*
 * Opens the 15-day forecast screen on a debounced click and passes a display name built from a
 * single snapshot of the app-wide currentWeather. The screen opens only when that weather carries
 * a non-empty wtablesNew table.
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

/**
 * 15日天气预报跳转
 */
class FifteenWeatherClickListener(interval : Long, delay : Long) :
    DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        var cityName = ""//城市名称
        var currentWeather = appViewModel().currentWeather.value ?: CurrentWeatherBean()
        // A null weather or null isLocation takes the else branch, giving regionname or an empty
        // string. A located city with district "Chaoyang" and a null street gives "Chaoyang " with
        // a trailing space.
        if (currentWeather.weather?.isLocation ?: false) {
            // Located cities show "district street"; a null district or street is left empty.
            cityName = "${currentWeather.weather?.location?.district ?: ""} ${currentWeather.weather?.location?.street ?: ""}"
        }else{
            cityName = currentWeather.weather?.regionname ?: ""
        }


        // 跳转到15日天气预报
        if (!CollectionsUtil.isEmpty(currentWeather.weather?.wtablesNew)) {
            AppContextHolder.instance.getContext().startActivity(Intent(AppContextHolder.instance.getContext(), FifteenWeatherDetailsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // selectIndex is always 2 from this listener.
                putExtra("selectIndex", 2)
                putExtra("cityName", cityName)
            })
        }
    }
}
