/*
 * Shows live weather details as rows of LiveItem values, each an Int icon plus a text and a
 * description, all fixed at construction. Every row uses the item_weather_live_info layout and is
 * bound by LiveWeatherHolder.
 */
package com.selritro.weather.weather.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.weather.mvp.ui.holder.LiveWeatherHolder

class LiveWeatherAdapter(infos: MutableList<LiveItem>) :
    DefaultAdapter<LiveWeatherAdapter.LiveItem>(infos) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_weather_live_info
    }

    override fun createHolder(v: View, viewType: Int): BaseHolder<LiveItem> {
        return LiveWeatherHolder(v)
    }

    class LiveItem(liveItemIcon: Int, liveItemText: String, liveItemDesc: String) {
        val icon = liveItemIcon
        val text = liveItemText
        val desc = liveItemDesc
    }

}
