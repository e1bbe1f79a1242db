package com.privovan.shunxin.weather.fragment

import app.base.common.ext.runSafely

import android.view.View

// Keeps the clicked view disabled for the given delay to ignore repeated clicks.
class ThrottledClickListener(
    private val view: View,
    private val delay: Long,
    private val fragment: BaseWeatherFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        v.isClickable = false
        fragment.setInputEnabled()
        runSafely(CityListNavigation(fragment))
        // The view stays unclickable for delay ms after navigation starts.
        v.postDelayed(ClickableResetTask(v), delay)
    }
}
