package com.selritro.weather.weather.helper

import com.selritro.weather.weather.ext.trackEvent

/** Page-view analytics: start and end of a page's visibility. */
object PageAnalytics {
    fun trackPage(page: String, start: Boolean) {
        trackEvent(if (start) "page_start_$page" else "page_end_$page")
    }
}
