package com.selritro.weather.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/** A ListView inside a scrolling page: it is as tall as all its rows, so the page scrolls, not it. */
open class ScrollListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }

    /** The child view with this id (a subclass may cache it). */
    open fun getCachedView(id: Int): View? = findViewById(id)

    /** Forgets what getCachedView cached. */
    open fun clearCachedViews() {}
}
