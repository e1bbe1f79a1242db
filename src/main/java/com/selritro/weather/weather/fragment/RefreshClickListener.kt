/*
 * Debounced click handler that asks the owning WeatherFragment to refresh its weather; delayTime
 * goes to the debouncer.
 */
package com.selritro.weather.weather.fragment

import android.view.View

import com.melrivik.baselibrary.utils.DebouncedClickListener

class RefreshClickListener(interval: Long,delayTime: Long,val fragment: WeatherFragment) : DebouncedClickListener(delayTime){
    override fun onSingleClick(v: View) {
        fragment.refreshWeather()
    }
}
