/*
 * A base list adapter that inflates one layout resource for every row. It binds each row by
 * passing the item at that position to the subclass's onBindItem, then attaches click and
 * long-click handlers. The list and layout are taken once, at construction, and the adapter keeps
 * a reference to the same list rather than a copy. Changes made to that list from outside show up
 * once the adapter is notified. Handlers are attached only when the matching listener field is
 * non-null.
 */
package com.melrivik.baselibrary.widget.smartlayout.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibray.wegdit.smartlayout.listener.SmartItemClickListener
import com.melrivik.baselibray.wegdit.smartlayout.listener.SmartItemLongClickListener

abstract class BaseRecyclerViewAdapter<T> constructor(data: List<T>?, layout: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layout: Int = 0
    private var data: List<T>? = null
    private var clickListener: SmartItemClickListener? = null
    private var longClickListener: SmartItemLongClickListener? = null

    init {
        this.data = data
        this.layout = layout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from createHolder; a holder of any other type
        // would throw ClassCastException here.
        bindHolder(holder as SmartViewHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(group, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): SmartViewHolder {
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // attaches the view itself.
        return SmartViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    fun bindHolder(holder: SmartViewHolder, position: Int) {
        // The data!! cannot fail in normal use, because a null list makes getItemCount return 0
        // and no row is ever bound.
        onBindItem(holder, data!![position], position)
        bindListeners(holder)

    }

    override fun getItemCount(): Int {
        val data = this.data
        return if (data == null) 0 else CommonUtils.safeList(data).size
    }


    private fun bindListeners(holder: SmartViewHolder) {
        if (holder.itemView != null) {
            if (clickListener != null) {
                // The position is read when the click happens, not at bind time, so a row bound at
                // 3 reports 5 after two items are inserted above it and laid out.
                holder.itemView.setOnClickListener { view ->
                    (clickListener ?: SmartItemClickListener::class.java.newInstance()).onItemClick(view, holder.layoutPosition)
                }
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener { view ->
                    (longClickListener ?: SmartItemLongClickListener::class.java.newInstance()).onItemLongClick(view, holder.layoutPosition)
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    true
                }
            }
        }
    }

    /**
     * Subclasses supply the per-row binding; the holder is typed nullable even though bindHolder
     * always passes a real one.
     */
    protected abstract fun onBindItem(holder: SmartViewHolder?, item: T, position: Int)


}
