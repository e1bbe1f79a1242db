/*
 * Switches today's push on or off on a debounced click, saves today's closed flag and pushes the
 * new setting. Each pushSettings call carries a rollback that restores the previous flag and
 * toggle if the push times out or fails.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.ad.CacheKeys
import com.melrivik.baselibrary.utils.PermissionHelper
import kotlinx.android.synthetic.main.fragment_setting.view.*

/**
 * 今日推送
 */
class TodaySwitchClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        if (!fragment.view!!.tv_today_push_time.isSelected) {
            // Turning on needs the system permission. Without it, the action is stored in
            // pendingAction, and SettingFragment.onResume completes it after the user returns from
            // settings.
            if (PermissionHelper.hasPermission(fragment.context!!)) {
                ObjectCache.put(CacheKeys.todayPushCloseKey(), false)
                fragment.setToggleState(fragment.view!!.tv_today_push_time, true)
                fragment.pushSettings { ObjectCache.put(CacheKeys.todayPushCloseKey(), true); fragment.setToggleState(fragment.view!!.tv_today_push_time, false) }
            } else {
                fragment.pendingAction = fragment.actionEnableToday
                PermissionHelper.openSettings(fragment.context!!, true)
            }
        } else {
            // Turning off needs no permission check. The flag is written before the push, so
            // refreshToggles shows the toggle off even before the result arrives.
            ObjectCache.put(CacheKeys.todayPushCloseKey(), true)
            fragment.setToggleState(fragment.view!!.tv_today_push_time, false)
            fragment.pushSettings { ObjectCache.put(CacheKeys.todayPushCloseKey(), false); fragment.setToggleState(fragment.view!!.tv_today_push_time, true) }
        }
    }
}
