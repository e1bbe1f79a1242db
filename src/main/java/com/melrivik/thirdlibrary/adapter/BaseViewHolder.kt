package com.melrivik.thirdlibrary.adapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row holder of [RecyclerViewAdapter]: looks views up by id once and keeps them. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    /** The row's view with [id]; throws if the row layout has none. */
    fun <V : View> findView(id: Int): V {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
                ?: throw IllegalArgumentException("row layout has no view with id 0x${Integer.toHexString(id)}")
            views.put(id, view)
        }
        @Suppress("UNCHECKED_CAST")
        return view as V
    }

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        findView<TextView>(id).text = text
        return this
    }

    fun findViewById(id: Int): View = findView(id)

    fun getView(id: Int): View = findView(id)
}
