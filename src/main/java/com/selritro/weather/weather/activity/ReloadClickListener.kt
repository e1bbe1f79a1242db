/*
 * A shared click listener that only reports the clicked view to Tracker.
 */
package com.selritro.weather.weather.activity

import android.view.View
import com.bytedance.applog.tracker.Tracker

internal object ReloadClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
    }
}
