/*
 * Binds one live-weather item to its row view. bindData, the entry point from BaseHolder, hands
 * the item to bindLiveWeather. That method sets the icon resource and fills the two text fields,
 * showing a fixed placeholder character when either string is empty.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.weather.adapter.LiveWeatherAdapter

class LiveWeatherHolder(item: View) : BaseHolder<LiveWeatherAdapter.LiveItem>(item) {
    private var rootView: View = item
    override fun bindData(data: LiveWeatherAdapter.LiveItem, position: Int) {
        bindLiveWeather(data as LiveWeatherAdapter.LiveItem, position)
    }

    fun bindLiveWeather(data: LiveWeatherAdapter.LiveItem, position: Int) {
        // Views are looked up again on every bind. A view missing from the layout gives null, and
        // its field is then skipped.
        val icon: ImageView? = rootView.findViewById<ImageView>(R.id.weather_live_item_icon)
        val text: TextView? = rootView.findViewById<TextView>(R.id.weather_live_item_text)
        val desc: TextView? = rootView.findViewById<TextView>(R.id.weather_live_item_desc)
        val iconRes = data.icon
        icon?.setImageResource(iconRes)
        if (TextUtils.isEmpty(data.text)) {
            text?.text = "\u2014"
        } else {
            text?.text = data.text
        }
        if (TextUtils.isEmpty(data.desc)) {
            desc?.text = "\u2014"
        } else {
            desc?.text = data.desc
        }
    }

}
