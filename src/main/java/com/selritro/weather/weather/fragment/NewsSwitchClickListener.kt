/*
 * Handles a debounced click on the news master toggle by recording which result to expect and then
 * sending the user to the system settings.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.PermissionHelper
import kotlinx.android.synthetic.main.fragment_setting.view.*

/**
 * 推送开关
 */
class NewsSwitchClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        // A selected toggle means the permission is on, so the user is expected to turn it off.
        // SettingFragment.onResume reads pendingAction on return and acts on it.
        fragment.pendingAction = if (fragment.view!!.tv_news_push.isSelected) {
            fragment.actionPermissionDenied
        } else {
            fragment.actionPermissionGranted
        }
        PermissionHelper.openSettings(fragment.context!!, true)
    }
}
