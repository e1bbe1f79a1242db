package com.melrivik.baselibray.adapter.holder

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** A list or grid cell: its view, kept in the view's tag, and its child views looked up once. */
class ViewHolder private constructor(val convertView: View) {
    private val views = SparseArray<View>()

    init {
        convertView.tag = this
    }

    fun getView(id: Int): View {
        var view = views.get(id)
        if (view == null) {
            view = convertView.findViewById(id)
            views.put(id, view)
        }
        return view
    }

    fun setText(id: Int, text: CharSequence?): ViewHolder {
        (getView(id) as TextView).text = text
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getItemView(id: Int): V = getView(id) as V

    companion object {
        /** The holder of [convertView], or of a new cell inflated from [layoutId] when there is none to reuse. */
        fun get(context: Context, convertView: View?, parent: ViewGroup, layoutId: Int): ViewHolder =
            convertView?.tag as? ViewHolder
                ?: ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }
}
