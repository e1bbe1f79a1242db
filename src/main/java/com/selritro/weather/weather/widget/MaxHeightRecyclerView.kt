/*
 * Caps a RecyclerView's height by rewriting the height spec before the normal measure pass, with
 * the cap read once from its styled attributes.
 */
package com.selritro.weather.weather.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.selritro.weather.R

/**
 * A RecyclerView no taller than its maxHeight attribute; the rest scrolls. 0 (unset) leaves the
 * height alone.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val maxHeight: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, 0)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var spec = heightSpec
        val mode = MeasureSpec.getMode(heightSpec)
        // An unbounded or larger limit is replaced: EXACTLY stays exact at the cap, otherwise
        // AT_MOST lets a short list stay shorter; e.g. a 600 px limit with a 400 px cap measures
        // within 400 px.
        if (maxHeight > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightSpec) > maxHeight)) {
            spec = MeasureSpec.makeMeasureSpec(maxHeight, if (mode == MeasureSpec.EXACTLY) mode else MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, spec)
    }
}
