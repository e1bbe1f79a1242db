/*
 * Runs the view model's update check on a debounced click of the version row, without the
 * showUpdateDesc callback used at startup.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener

/**
 * 版本更新
 */
class VersionUpdateClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        fragment.viewModel.checkAppUpdate()
    }
}
