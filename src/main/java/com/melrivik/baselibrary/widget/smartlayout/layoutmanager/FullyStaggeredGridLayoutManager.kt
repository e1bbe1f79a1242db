package com.melrivik.baselibrary.widget.smartlayout.layoutmanager

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** The waterfall layouts of SmartRecycleView. */
class FullyStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)
