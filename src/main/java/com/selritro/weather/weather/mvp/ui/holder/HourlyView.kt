/*
 * Sets up a RecyclerView as a horizontal list of hourly AQI rows. Each row is an AirHourViewHolder
 * built from weather_air_item_hour.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jess.arms.base.BaseHolder
import com.jess.arms.base.DefaultAdapter
import com.selritro.module_weather.R
import com.selritro.weather.weather.net.bean.Aqi

/** The air page's 24 hours: a row per hour across [list], now first. */
class HourlyView(private val list: RecyclerView) {
    fun bindData(hours: List<Aqi.AqhBean>, sunrise: String, sunset: String) {
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        // Each call installs a fresh adapter over the given list, replacing any earlier one.
        list.adapter = object : DefaultAdapter<Aqi.AqhBean>(hours) {
            override fun getLayoutId(viewType: Int): Int = R.layout.weather_air_item_hour

            override fun getHolder(v: View, viewType: Int): BaseHolder<Aqi.AqhBean> = AirHourViewHolder(v)
        }
    }
}
