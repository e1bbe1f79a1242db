/*
 * Focuses a view and asks the input method service to show the soft keyboard for it.
 */
package com.melrivik.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /** Focuses [view] and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        // Focus comes first because showSoftInput acts on the focused view.
        view.requestFocus()
        // If the service is missing, nothing happens.
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
