/*
 * Finishes the activity that hosts the settings fragment on a debounced click; a detached fragment
 * has no activity, so nothing happens.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener

class CloseClickListener(private val interval: Long, interval1: Long, private val fragment: SettingFragment) :
    DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        fragment.activity?.finish()
    }
}
