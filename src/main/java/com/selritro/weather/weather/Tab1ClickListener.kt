/*
 * A debounced click listener for the first tab icon. Each accepted click selects tab 0; only
 * duration sets the debounce interval.
 */
package com.selritro.weather.weather

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener

class Tab1ClickListener(private val interval:Long, duration:Long, private val mainActivity: MainActivity) :
    DebouncedClickListener(interval = duration) {
    override fun onSingleClick(v: View) {
        mainActivity.selectTab(0)
    }
}
