package com.privovan.shunxin.weather.widget.weather

import app.common.platform.device.util.DateUtils2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.privovan.shunxin.databinding.ItemWeatherHourBinding
import com.privovan.shunxin.databinding.LayoutWeatherHoursListBinding
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * The weather page's 24-hour forecast: a horizontal list of hours, each with its time, weather
 * icon and temperature, from the bean's ybhs. Skins override initListener to give the list their
 * scroll behaviour.
 */
open class BaseWeatherHoursListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: LayoutWeatherHoursListBinding =
        LayoutWeatherHoursListBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = HourAdapter()

    init {
        orientation = VERTICAL
    }

    /** Sets up the list; the page calls it once after the view is created. */
    open fun initView() {
        if (binding.hourWeather.adapter !== adapter) binding.hourWeather.adapter = adapter
    }

    /** Hook for the list's listeners; the base list needs none. */
    open fun initListener() {}

    /** Shows the bean's hourly entries in their order (the server sends 24, from the current hour). */
    fun setData(weather: WeatherBean) {
        initView()
        val hours = weather.ybhs.orEmpty().mapNotNull { hour ->
            val detail = hour.weatherDetail ?: return@mapNotNull null
            // Night icons for hours outside sunrise..sunset, when both are known.
            val night = hour.sunrise.isNotEmpty() && hour.sunset.isNotEmpty() &&
                    !DateUtils2.isTimeBetween(detail.fct, hour.sunrise, hour.sunset)
            Hour(detail.fct, WeatherRepository.getSmallIcon(detail.wtid, night), detail.tc)
        }
        adapter.submit(hours)
        binding.hourWeather.scrollToPosition(0)
    }

    private class Hour(val time: String, val icon: Int, val temp: String)

    private class HourHolder(val item: ItemWeatherHourBinding) : RecyclerView.ViewHolder(item.root)

    private class HourAdapter : RecyclerView.Adapter<HourHolder>() {
        private val hours = ArrayList<Hour>()

        fun submit(list: List<Hour>) {
            hours.clear()
            hours.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourHolder =
            HourHolder(ItemWeatherHourBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: HourHolder, position: Int) {
            val hour = hours[position]
            holder.item.tvHourTime.text = hour.time
            holder.item.ivHourIcon.setImageResource(hour.icon)
            holder.item.tvHourTemp.text = if (hour.temp.isEmpty()) "" else "${hour.temp}°"
        }

        override fun getItemCount(): Int = hours.size
    }
}
