/*
 * Item click handler for the VerticalTextview alert list that opens HighAlertActivity as a new
 * task.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.weather.activity.HighAlertActivity
import com.selritro.weather.weather.widget.VerticalTextview

/**
 * 预警条目点击
 */
internal val mHighAlertItemClickListener =
    VerticalTextview.OnItemClickListener { position ->
        AppContextHolder.getContext()
            .startActivity(Intent(AppContextHolder.getContext(), HighAlertActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                // The tapped position is passed unchanged under the "index" extra.
                putExtra("index", position)
            })

    }
