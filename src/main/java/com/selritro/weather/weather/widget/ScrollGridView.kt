package com.selritro.weather.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A GridView inside a scrolling parent: it is as tall as all its rows and does not scroll itself. */
class ScrollGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expand = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expand)
    }
}
