package com.selritro.weather.weather.ad.listener

import com.fenvenex.shadow.mediation.source.AdMaterial
import com.fenvenex.shadow.mediation.source.LoadError

/**
 * Told the outcome of an ad load made through AdUtils, before the ad is drawn. Callers override
 * only what they need; both members do nothing by default.
 */
interface showFeedListener {
    /** The loaded ad, which callers keep to resume or pause it later. The result is not read. */
    fun onLoad(ad: AdMaterial?): Boolean = false

    fun onError(error: LoadError?) {}
}

/** A listener that ignores both outcomes; the default of AdUtils' load functions. */
fun showFeedListener(): showFeedListener = object : showFeedListener {}
