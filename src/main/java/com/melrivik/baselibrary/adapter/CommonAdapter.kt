package com.melrivik.baselibrary.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.melrivik.baselibray.adapter.holder.ViewHolder

/**
 * Adapter of a ListView or GridView over [datas]: each cell is inflated from [layoutId] once,
 * then reused, and filled by [convert].
 */
abstract class CommonAdapter<T>(
    protected val context: Context,
    protected val datas: List<T>,
    private val layoutId: Int
) : BaseAdapter() {

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): T = datas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = ViewHolder.get(context, convertView, parent, layoutId)
        convert(holder, getItem(position), position)
        return holder.convertView
    }

    abstract fun convert(holder: ViewHolder, item: T, position: Int)
}
