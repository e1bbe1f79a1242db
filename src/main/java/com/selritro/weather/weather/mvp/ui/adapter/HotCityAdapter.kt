/*
 * Fills a grid through BaseAdapter with WeatherHotCity entries. getView reuses or inflates a cell,
 * writes the city name and colours it by isSelect. It then binds a click that hands that city to
 * the OnCityClickListener. The listener is looked up when the click happens, so one set after the
 * grid is shown still receives taps.
 */
package com.selritro.weather.weather.mvp.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.selritro.module_weather.R
import com.selritro.weather.commonsdk.bean.WeatherHotCity

/** The hot cities' grid of the add-city page; a saved one (isSelect) in blue. A tap tells the listener. */
class HotCityAdapter(private val context: Context?, private val list: List<WeatherHotCity>) : BaseAdapter() {
    private var listener: OnCityClickListener? = null

    interface OnCityClickListener {
        fun onHotCityClick(city: WeatherHotCity)
    }

    fun setOnCityClickListener(listener: OnCityClickListener) {
        this.listener = listener
    }

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.weather_item_hot_city, parent, false)
        val city = list[position]
        val name = view.findViewById<TextView>(R.id.hotCityName)
        name.text = city.name
        // Both colours are set explicitly, so a recycled cell that last showed a saved city does
        // not stay blue.
        name.setTextColor(Color.parseColor(if (city.isSelect) "#2D92FC" else "#222222"))
        view.setOnClickListener { listener?.onHotCityClick(city) }
        return view
    }
}
