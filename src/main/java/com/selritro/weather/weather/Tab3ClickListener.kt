/*
 * A debounced listener for the third tab icon. Each accepted click selects tab 2, the video
 * fragment.
 */
package com.selritro.weather.weather

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener

class Tab3ClickListener(private val interval:Long, duration:Long, val mainActivity: MainActivity) :
    DebouncedClickListener(interval = duration) {
    override fun onSingleClick(v: View) {
        mainActivity.selectTab(2)
    }
}
