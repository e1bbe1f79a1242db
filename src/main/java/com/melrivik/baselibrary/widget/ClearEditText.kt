/*
 * Shows a clear icon in the end drawable slot only while the box holds text. The watcher toggles
 * it after each change, and a release over that slot empties the text, which makes the watcher
 * hide it again.
 */
package com.melrivik.baselibrary.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

/** An input box with a clear button at its end, shown while it holds text; a tap on it empties the box. */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    /**
     * Sized to 18 dp, e.g. 36×36 px at density 2; setCompoundDrawables draws it with these bounds
     * as given.
     */
    private val clearIcon = context.resources.getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null).apply {
        val size = (18 * context.resources.displayMetrics.density).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showClearIcon(!s.isNullOrEmpty())
        })
        showClearIcon(false)
    }

    private fun showClearIcon(show: Boolean) {
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], if (show) clearIcon else null, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A release counts as an icon tap when x ≥ width − totalPaddingRight, the strip that holds
        // the drawable; e.g. width 300 and padding 50 accept x from 250.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight
        ) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
