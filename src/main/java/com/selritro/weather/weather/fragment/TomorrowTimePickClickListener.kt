/*
 * Opens the bottom time sheet for tomorrow's push on a debounced click, preselected with the
 * current picker text. It passes false where the today listener passes true.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.widget.BottomPushTimeSelect
import kotlinx.android.synthetic.main.fragment_setting.view.*

/**
 * 明日推送时间
 */
class TomorrowTimePickClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        val select = BottomPushTimeSelect(object : BottomPushTimeSelect.OnTimeSelectListener {
            override fun onTimeSelected(time: String?) {
                // The previous text is kept for the rollback if the push times out or fails. A
                // null selection becomes empty text and is pushed as such.
                val lastTime = fragment.view!!.pick_tomorrow_push_time.text
                fragment.view!!.pick_tomorrow_push_time.text = time ?: ""
                fragment.pushSettings { fragment.view!!.pick_tomorrow_push_time.text = lastTime }
            }
        }, false)
        select.setSelectedTime(fragment.view!!.pick_tomorrow_push_time.text.toString())
        select.show(fragment.childFragmentManager, "BottomPushTimeSelect")
    }
}
