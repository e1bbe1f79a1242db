/*
 * Forwards a debounced click on tomorrow's arrow to tomorrow's time picker through performClick,
 * so both open the same time sheet.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import kotlinx.android.synthetic.main.fragment_setting.view.*

class TomorrowArrowClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        fragment.view!!.pick_tomorrow_push_time.performClick()
    }
}
