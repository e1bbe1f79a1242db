/*
 * Lists hourly forecast entries. Each YbhsBean gets a row from the weather_item_hour layout, bound
 * by the WeatherHourViewHolder imported from the ui holder package. The adapter only supplies this
 * layout and holder to DefaultAdapter.
 */
package com.selritro.weather.weather.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.mvp.ui.holder.WeatherHourViewHolder

class Hour24WeatherAdapter(infos: MutableList<WeatherBean.YbhsBean>) :
    DefaultAdapter<WeatherBean.YbhsBean>(infos) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.weather_item_hour
    }

    override fun createHolder(v: View, viewType: Int): BaseHolder<WeatherBean.YbhsBean> {
        return WeatherHourViewHolder(v)
    }
}
