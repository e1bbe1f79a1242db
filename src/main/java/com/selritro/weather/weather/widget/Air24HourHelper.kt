/*
 * Builds the air page's hourly strip: each call inflates one column from air_item_hour per entry
 * and labels its level with the repository's level name and background.
 */
package com.selritro.weather.weather.widget

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.selritro.weather.R
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.AirBean

/** Fills [container] with one column per forecast hour: its time, AQI and level. */
class Air24HourHelper(private val container: LinearLayout) {

    fun bindData(list: List<AirBean.AqdBean>, sunrise: String, sunset: String) {
        // Clearing first makes a rebind replace the old columns instead of appending; an empty
        // list leaves the strip empty.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        list.forEach { hour ->
            val column = inflater.inflate(R.layout.air_item_hour, container, false)
            column.findViewById<TextView>(R.id.tv_time).text = hour.time
            column.findViewById<TextView>(R.id.tv_aqi).text = hour.aqi
            column.findViewById<TextView>(R.id.tv_level).apply {
                text = WeatherRepository.getAqiLevelName(hour.aqiLevel)
                setBackgroundResource(WeatherRepository.getLevelBg(hour.aqiLevel))
            }
            container.addView(column)
        }
    }
}
