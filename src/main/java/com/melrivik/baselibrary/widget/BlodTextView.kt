/*
 * Sets fake bold on the view's own paint at construction, so any text it draws appears bold with a
 * synthesized stroke.
 */
package com.melrivik.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Text view drawn in a bold stroke (titles). */
class BlodTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        paint.isFakeBoldText = true
    }
}
