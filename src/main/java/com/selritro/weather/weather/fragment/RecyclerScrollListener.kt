/*
 * Scroll listener that only forwards scroll state changes to the base
 * RecyclerView.OnScrollListener and adds no behaviour of its own.
 */
package com.selritro.weather.weather.fragment

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView滚动监听
 */
internal class RecyclerScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
}
