/*
 * Opens the bottom time sheet for today's push on a debounced click, preselected with the current
 * picker text. The true flag marks the today sheet; the tomorrow listener passes false.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.widget.BottomPushTimeSelect
import kotlinx.android.synthetic.main.fragment_setting.view.*

/**
 * 今日推送时间
 */
class TodayTimePickClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        val select = BottomPushTimeSelect(object : BottomPushTimeSelect.OnTimeSelectListener {
            override fun onTimeSelected(time: String?) {
                // The old text is kept so the rollback can restore it if the push times out or
                // fails. A null selection is shown as empty text.
                val lastTime = fragment.view!!.pick_today_push_time.text
                fragment.view!!.pick_today_push_time.text = time ?: ""
                fragment.pushSettings { fragment.view!!.pick_today_push_time.text = lastTime }
            }
        }, true)
        select.setSelectedTime(fragment.view!!.pick_today_push_time.text.toString())
        select.show(fragment.childFragmentManager, "BottomPushTimeSelect")
    }
}
