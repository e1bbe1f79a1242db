package com.selritro.weather.calendar.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

/**
 * Registers itself as the item view's click listener, so every click goes through onClick. Its
 * @BindView fields (the older pages' holders) are bound when it is made.
 */
abstract class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private var listener: OnItemClickListener? = null

    init {
        itemView.setOnClickListener(this)
        ButterKnife.bind(this, itemView)
    }

    override fun onClick(v: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(v)
        // Does nothing until setListener is called. The position is read when the click happens,
        // not when the item is bound.
        listener?.onItemClick(v, position)
    }

    open fun bindData(data: T, position: Int) {}

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * 点击事件监听
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
