package com.melrivik.thirdlibrary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of one row layout over [list]: each row is inflated from [layout] and filled by
 * [bindData]. A null list shows no rows.
 */
abstract class RecyclerViewAdapter<T>(
    private var list: List<T>?,
    @LayoutRes private val layout: Int
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindData(holder, list!![position], position)
    }

    override fun getItemCount(): Int = list?.size ?: 0

    /** Replaces the rows. */
    fun setData(data: List<T>?) {
        list = data
        notifyDataSetChanged()
    }

    fun getData(): List<T> = list ?: emptyList()

    /** Fills a row; pages override this or [bindViewHolder]. */
    open fun bindData(holder: BaseViewHolder, item: T, position: Int) = bindViewHolder(holder, item, position)

    open fun bindViewHolder(holder: BaseViewHolder?, item: T?, position: Int) {}
}
