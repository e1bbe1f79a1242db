package com.selritro.weather.weather.mvp.ui.helper

/** The listeners of the older list rows' own buttons. */
object ItemClickHelper {
    /** A row's button (the city list's 设为默认) was tapped. */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
