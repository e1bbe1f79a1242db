/*
 * Switches tomorrow's push on or off on a debounced click, saves the closed flag under a literal
 * key and pushes the new setting. Each pushSettings call carries a rollback restoring the previous
 * flag and toggle.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PermissionHelper
import kotlinx.android.synthetic.main.fragment_setting.view.*

/**
 * 明日推送
 */
class TomorrowSwitchClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        if (!fragment.view!!.tv_tomorrow_push_time.isSelected) {
            // Without permission, the enable is stored in pendingAction and finished in
            // SettingFragment.onResume after the user returns from the system settings.
            if (PermissionHelper.hasPermission(fragment.context!!)) {
                ObjectCache.put("sp_tomorrow_push_has_close", false)
                fragment.setToggleState(fragment.view!!.tv_tomorrow_push_time, true)
                fragment.pushSettings { ObjectCache.put("sp_tomorrow_push_has_close", true); fragment.setToggleState(fragment.view!!.tv_tomorrow_push_time, false) }
            } else {
                fragment.pendingAction = fragment.actionEnableTomorrow
                PermissionHelper.openSettings(fragment.context!!, true)
            }
        } else {
            // Turning off skips the permission check and writes the flag before the push, so the
            // off state holds even before the result.
            ObjectCache.put("sp_tomorrow_push_has_close", true)
            fragment.setToggleState(fragment.view!!.tv_tomorrow_push_time, false)
            fragment.pushSettings { ObjectCache.put("sp_tomorrow_push_has_close", false); fragment.setToggleState(fragment.view!!.tv_tomorrow_push_time, true) }
        }
    }
}
