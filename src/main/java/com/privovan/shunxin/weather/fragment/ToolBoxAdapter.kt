/*
 * Binds ToolBean items to grid cells with icon, title and a "new" marker. setData replaces the
 * whole list, and a tap on a cell passes its bean to the listener set by setOnItemClickListener.
 */
package com.privovan.shunxin.weather.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovan.shunxin.R
import com.selritro.weather.weather.net.bean.ToolBean

/** The toolbox grid: each tool's icon, title and "new" marker; a tap hands the tool to the listener. */
class ToolBoxAdapter : RecyclerView.Adapter<ToolBoxAdapter.Holder>() {
    private var data: List<ToolBean> = emptyList()
    /**
     * While null, taps on cells do nothing.
     */
    private var listener: ((ToolBean) -> Unit)? = null

    fun setData(list: List<ToolBean>) {
        data = list
        // Every cell is rebound, since the adapter has no way to tell which items changed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (ToolBean) -> Unit) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_tool_icon)
        val title: TextView = view.findViewById(R.id.tv_tool_title)
        val newMark: View = view.findViewById(R.id.tv_tool_new)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_toolbox, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // icon holds a drawable resource id.
        holder.icon.setImageResource(item.icon)
        holder.title.text = item.title
        // GONE rather than INVISIBLE, so a hidden marker takes no space.
        holder.newMark.visibility = if (item.isShowNew) View.VISIBLE else View.GONE
        // The listener field is read at tap time, so a listener set after binding still gets the
        // taps.
        holder.itemView.setOnClickListener { listener?.invoke(item) }
    }

    override fun getItemCount() = data.size
}
