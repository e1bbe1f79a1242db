/*
 * Builds its row in code: a back arrow, a title weighted to take the leftover width, a hidden icon
 * and the right text, all vertically centered in a 48 dp bar. The setters change text, colors and
 * the icon, and the arrow finishes the hosting activity.
 */
package com.melrivik.thirdlibrary.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A page's title bar: back arrow (closes the page), an optional icon, the title and a text on the right. */
class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 48 dp in pixels, e.g. 96 at density 2, which makes the arrow's quarter padding 24 px.
     */
    private val size = (48 * resources.displayMetrics.density).toInt()
    private val back = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_previous)
        setPadding(size / 4, size / 4, size / 4, size / 4)
        // Does nothing when the context is not an Activity itself, e.g. a wrapped context.
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val title = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        gravity = Gravity.CENTER
    }
    private val icon = ImageView(context).apply { visibility = GONE }
    private val right = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setPadding(0, 0, size / 4, 0)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(back, LayoutParams(size, size))
        // Width 0 with weight 1 makes the title fill whatever width the other views leave.
        addView(title, LayoutParams(0, size, 1f))
        addView(icon, LayoutParams(size / 2, size / 2))
        addView(right, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitleText(text: String) {
        title.text = text
    }

    /** The title in [color] ("#ffffff"). */
    fun setTitle(text: String, color: String) {
        title.text = text
        // Color.parseColor throws IllegalArgumentException on a string it cannot read.
        title.setTextColor(Color.parseColor(color))
    }

    fun setTitleBgColor(color: String) {
        setBackgroundColor(Color.parseColor(color))
    }

    fun setTitleIcon(res: Int) {
        icon.setImageResource(res)
        icon.visibility = VISIBLE
    }

    /** The title of a page under a see-through bar (the map pages). */
    fun setImmersiveTitle(text: String) = setTitleText(text)

    /**
     * Sets the same icon view as setTitleIcon, which sits between the title and the right text.
     */
    fun setRightIcon(res: Int) = setTitleIcon(res)

    fun setRightTvStr(text: String) {
        right.text = text
    }

    fun setRightTvColor(color: String) {
        right.setTextColor(Color.parseColor(color))
    }
}
