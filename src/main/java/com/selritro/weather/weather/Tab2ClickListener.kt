/*
 * A debounced listener for the second tab icon. It selects tab 1 and then asks the weather
 * fragment to refresh; duration sets the debounce interval.
 */
package com.selritro.weather.weather

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener

class Tab2ClickListener(private val interval:Long, duration:Long, private val mainActivity: MainActivity) :
    DebouncedClickListener(interval = duration) {
    override fun onSingleClick(v: View) {
        mainActivity.selectTab(1)
        mainActivity.getWeatherFragment()?.refresh()
    }
}
