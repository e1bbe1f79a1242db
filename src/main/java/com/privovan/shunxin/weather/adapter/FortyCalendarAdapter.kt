/*
 * Binds FortyCalendarInfo beans to grid cells, showing day number and weather, with each cell's
 * selected look taken from its bean. A tap marks that bean selected and passes its current
 * position and bean to the callback set by setItemSelectCallback.
 */
package com.privovan.shunxin.weather.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovan.shunxin.R
import com.privovan.shunxin.information.bean.FortyCalendarInfo

/** The cells of the 40-day grid; a tapped cell is marked chosen and reported to the callback. */
class FortyCalendarAdapter : RecyclerView.Adapter<FortyCalendarAdapter.Holder>() {
    private var data: List<FortyCalendarInfo> = emptyList()
    private var callback: ItemSelectCallback? = null

    abstract class ItemSelectCallback {
        abstract fun onItemSelect(position: Int, bean: FortyCalendarInfo)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val day: TextView = view.findViewById(R.id.forty_day)
        val weather: TextView = view.findViewById(R.id.forty_weather)
    }

    fun setData(list: List<FortyCalendarInfo>) {
        data = list
        notifyDataSetChanged()
    }

    /**
     * Returns the same list last passed to setData, not a copy.
     */
    fun getData(): List<FortyCalendarInfo> = data

    fun setItemSelectCallback(callback: ItemSelectCallback) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_forty_calendar, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.day.text = bean.day.toString()
        holder.weather.text = bean.weather
        // The selected look follows the bean's flag at bind time only.
        holder.itemView.isSelected = bean.isSelect()
        holder.itemView.setOnClickListener {
            // Only this bean is marked; other beans keep their flags and no rebind happens, so
            // cells change look only when they are bound again, e.g. after setData.
            bean.setSelect(true)
            // adapterPosition is read at tap time rather than the bind-time position, since the
            // holder can be moved or rebound; it is -1 if the item is gone.
            callback?.onItemSelect(holder.adapterPosition, bean)
        }
    }

    override fun getItemCount(): Int = data.size
}
