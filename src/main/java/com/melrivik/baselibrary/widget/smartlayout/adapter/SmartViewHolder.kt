/*
 * Keeps each child view by id after its first lookup, so later binds of this row skip the tree
 * search; the setters return the holder so calls chain.
 */
package com.melrivik.baselibrary.widget.smartlayout.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of a SmartRecycleView: its child views, looked up once by id. */
class SmartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun getView(id: Int): View = findView(id)

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T {
        var view = views.get(id)
        // On a miss, itemView's tree is searched once and the result kept for this row.
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        // The cast is unchecked: a wrong view type fails where the caller uses the result, not
        // here.
        return view as T
    }

    fun setText(id: Int, text: CharSequence?): SmartViewHolder {
        findView<TextView>(id).text = text
        return this
    }

    fun setImageResource(id: Int, resId: Int): SmartViewHolder {
        findView<ImageView>(id).setImageResource(resId)
        return this
    }

    fun setVisibility(id: Int, visibility: Int): SmartViewHolder {
        findView<View>(id).visibility = visibility
        return this
    }
}
