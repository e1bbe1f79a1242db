package com.melrivik.baselibray.wegdit.smartlayout.listener

import android.view.View

/** Told the position of a tapped row of BaseRecyclerViewAdapter. */
fun interface SmartItemClickListener {
    fun onItemClick(view: View, position: Int)
}
