/*
 * Shows hourly air-quality entries as rows of the air_item_hour layout in a RecyclerView list. The
 * base adapter calls convert for each position with that position's bean. Row 0 is the current
 * reading, with a tinted background and the label "现在"; later rows are labelled with the hour from
 * the bean's time. Every row shows the AQI value and a level badge whose background is picked from
 * the level text.
 */
package com.selritro.weather.weather.widget.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.melrivik.baselibrary.adapter.BaseViewHolder
import com.melrivik.baselibrary.adapter.RecyclerViewAdapter
import com.selritro.weather.R
import com.selritro.weather.weather.net.bean.AirBean

/** 逐小时空气质量 */
class HourAirAdapter(infos: MutableList<AirBean.AqdBean>) :
    RecyclerViewAdapter<AirBean.AqdBean>(infos, R.layout.air_item_hour) {

    /**
     * With a null holder every lookup yields null, so each later step does nothing.
     */
    override fun convert(holder: BaseViewHolder?, bean: AirBean.AqdBean?, position: Int) {
        val tvAirHour: TextView? = holder?.getView(R.id.tv_air_hour)
        val tvAirValue: TextView? = holder?.getView(R.id.tv_air_value)
        // 空气质量
        val tvAirLevel: TextView? = holder?.getView(R.id.tv_air_level)
        // 条目背景
        val llHour: LinearLayout? = holder?.getView(R.id.ll_air_item_24hou)
        if (position == 0) {
            // 第一个作为实时数据
            llHour?.setBackgroundResource(R.color.public_color_fff1f7ff)
            tvAirHour?.text = "现在"
        } else {
            // Takes the text before the first colon, so "08:00" becomes "08时"; a time with no
            // colon is used whole.
            tvAirHour?.text = "${bean?.time?.substringBefore(":")}时"
            // Rows are recycled, so the tint set for position 0 must be cleared here or it would
            // show up on another hour.
            llHour?.setBackgroundResource(R.color.transparent)
        }
        // 当前小时的空气质量指数显示
        tvAirValue?.text = bean?.aqi
        // 当前小时的空气质量 优 良 等级的显示
        tvAirLevel?.text = bean?.aqiLevel
        // A missing level and any unlisted level both get the "优" badge.
        when (bean?.aqiLevel ?: "优") {
            "优" -> tvAirLevel?.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
            "良" -> tvAirLevel?.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_liang)
            "轻度" -> tvAirLevel?.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_qingdu)
            "中度" -> tvAirLevel?.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_medium)
            "重度" -> tvAirLevel?.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_sever)
            "严重" -> tvAirLevel?.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_yanzhong)
            else -> tvAirLevel?.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
        }
    }

}
