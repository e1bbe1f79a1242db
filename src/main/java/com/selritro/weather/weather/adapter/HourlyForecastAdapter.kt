package com.selritro.weather.weather.adapter

import android.widget.LinearLayout
import com.privovan.shunxin.weather.widget.weather.BaseWeatherHoursListView
import com.selritro.weather.R
import com.selritro.weather.weather.net.bean.WeatherBean

/** The 24 hours of a block that holds the weather page's hours list (id fif_hours_list). */
class HourlyForecastAdapter(private val container: LinearLayout) {
    fun setData(ybhs: List<WeatherBean.YbhsBean>?) {
        container.findViewById<BaseWeatherHoursListView>(R.id.fif_hours_list)
            .setData(WeatherBean().apply { this.ybhs = ybhs })
    }
}
