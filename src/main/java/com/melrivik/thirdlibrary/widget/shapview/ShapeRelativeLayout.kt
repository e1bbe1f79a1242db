/*
 * Sets a one-time background on a RelativeLayout at construction: a solid GradientDrawable with
 * the same radius on all four corners.
 */
package com.melrivik.thirdlibrary.widget.shapview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A RelativeLayout on a rounded white card. */
class ShapeRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        background = GradientDrawable().apply {
            // 0xFFFFFFFF is a Long literal in Kotlin, so toInt wraps it to the ARGB Int -1 (opaque
            // white) that setColor expects.
            setColor(0xFFFFFFFF.toInt())
            // Converts 12dp to pixels, so a density of 3.0 gives a 36px radius.
            cornerRadius = 12 * resources.displayMetrics.density
        }
    }
}
