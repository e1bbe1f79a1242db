/*
 * Opens the about-us screen when the view is clicked. Repeat clicks in quick succession are
 * filtered by the debounced base class.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import android.view.View
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.activity.AboutUsActivity

/**
 * 关于我们
 */
class AboutUsClickListener(private val interval: Long, interval1: Long) : DebouncedClickListener(interval1) {
    override fun onSingleClick(v: View) {
        val context = AppContextHolder.getContext()
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from the held context, which need not be
        // an Activity.
        context.startActivity(Intent(AppContextHolder.getContext(), AboutUsActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
