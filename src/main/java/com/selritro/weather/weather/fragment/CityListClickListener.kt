/*
 * Debounced tap handler that stops any speech in the fragment, then opens CityListManageActivity
 * with the current page position as the "position" extra.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import android.view.View

import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.CityListManageActivity

class CityListClickListener(interval: Long, delayTime: Long, val fragment: WeatherFragment) : DebouncedClickListener(delayTime) {
    override fun onSingleClick(v: View) {
        fragment.stopSpeaking()
        val intent = Intent()
        intent.putExtra("position", fragment.getCurrentPosition())
        intent.setClass(fragment.requireContext(), CityListManageActivity::class.java)
        // Request code 666 lets the fragment's result handling recognise the reply from this
        // activity.
        fragment.startActivityForResult(intent, 666)
    }
}
