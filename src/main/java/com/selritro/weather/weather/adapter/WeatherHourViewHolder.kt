/*
 * Binds one hourly forecast entry to a row: the time label, the weather text, the temperature, and
 * an icon chosen by weather id and by whether that hour falls between sunrise and sunset. Views
 * are looked up once when the holder is created and reused for every bind. When the entry's hour
 * matches the current hour from TimeUtils, the row is tinted and labelled as now instead of
 * showing the hour.
 */
package com.selritro.weather.weather.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrivik.baselibrary.common.CommonUtils
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.util.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean

class WeatherHourViewHolder(itemView: View) : BaseHolder<WeatherBean.YbhsBean>(itemView) {


    private val timeText = itemView.findViewById<TextView>(R.id.weather_tv_hour)
    private val weatherText = itemView.findViewById<TextView>(R.id.weahter_tv_wt)
    private val tempText = itemView.findViewById<TextView>(R.id.weather_tv_tc)
    private val container = itemView.findViewById<LinearLayout>(R.id.weather_item_24hour_ll)
    private val iconView = itemView.findViewById<ImageView>(R.id.weather_iv)

    override fun bindData(item: WeatherBean.YbhsBean, position: Int) {
        bindHourData(item, position)
    }


    fun bindHourData(data: WeatherBean.YbhsBean, position: Int) {
        // Entries without weatherDetail are skipped entirely, so a recycled row keeps its previous
        // content.
        data.weatherDetail?.let { detail ->
            var currentHour = TimeUtils.getCurrentHour().toString()
            val temp = detail.fct.split(":")
            // Hour part of the forecast time, highlighted when it is the current hour
            var fctStr = CommonUtils.listOrEmpty(temp).takeIf { temp.isNotEmpty() && temp.size - 1 >= 0 }?.let { temp[0] } ?: ""
            // The match compares text, so "14:00" yields "14" and matches only when the current
            // hour prints as 14.
            if (currentHour == fctStr) {
                container.setBackgroundResource(R.color.public_color_fff1f7ff)
                timeText.text = "现在"
            } else {
                timeText.text = "${detail.fct.substringBefore(":")}时"
                container.setBackgroundResource(R.color.transparent)
            }

            weatherText.text = detail.wt
            // Selection lets the text scroll when the layout gives it a marquee ellipsis.
            weatherText.isSelected = true
            tempText.text = "${detail.tc}°"
            iconView.setBackgroundResource(WeatherRepository.getWeatherIcon(
                detail.wtid,
                TimeUtils.isDaytime(
                        TimeUtils.parseInt(detail.fct.substringBefore(":")),
                    data.sunrise,
                    data.sunset
                )
            ))

        }
    }
}
