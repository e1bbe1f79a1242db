package com.app.lib.ad.view

import android.app.Activity
import android.view.ViewGroup
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.widget.ExtAdMaterialView

/** Loads the feed ad of [pageKey] into this view, [getWidth] px wide, through AdUtils. */
fun ExtAdMaterialView.loadAd(pageKey: String, activity: Activity?, getWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT) {
    layoutParams?.width = getWidth
    AdUtils.showFeedAd(pageKey, activity ?: return, this)
}
