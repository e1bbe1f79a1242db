package com.melrivik.baselibray.wegdit.smartlayout.listener

import android.view.View

/** Told the position of a long-pressed row of BaseRecyclerViewAdapter. */
fun interface SmartItemLongClickListener {
    fun onItemLongClick(view: View, position: Int)
}
