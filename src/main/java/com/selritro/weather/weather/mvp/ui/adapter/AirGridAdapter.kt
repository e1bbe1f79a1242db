/*
 * Binds each Air item into item_air_pm through CommonAdapter's convert. It sets the name and the
 * value, tints the value with the colour that AirIconUtils maps from air_color, and forwards taps
 * on the cell container. The click listener is optional and set after construction.
 */
package com.selritro.weather.weather.mvp.ui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.melrivik.baselibrary.adapter.CommonAdapter
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.selritro.module_weather.R
import com.selritro.weather.weather.net.bean.Air
import com.selritro.weather.weather.utils.AirIconUtils

/** The air page's pollutant grid: each cell's name and value in its level's colour; a tap asks for its index dialog. */
class AirGridAdapter(context: Context, list: List<Air>) : CommonAdapter<Air>(context, list, R.layout.item_air_pm) {
    private var listener: OnAirClickListener? = null

    fun setOnAirClickListener(listener: OnAirClickListener) {
        this.listener = listener
    }

    override fun convert(holder: ViewHolder, item: Air, position: Int) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_value, item.num)
        (holder.getView(R.id.tv_value) as TextView).setTextColor(Color.parseColor(AirIconUtils.getLevelColor(item.air_color)))
        // The listener is read at tap time, so a listener set after binding still gets the tap;
        // with none set, the tap does nothing.
        holder.getView(R.id.ll_air_dialog).setOnClickListener { listener?.showIndexDialog(item) }
    }

    interface OnAirClickListener {
        fun showIndexDialog(air: Air)
    }
}
