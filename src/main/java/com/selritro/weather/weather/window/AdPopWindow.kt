package com.selritro.weather.weather.window

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.selritro.weather.R
import com.selritro.weather.weather.ad.widget.ExtAdMaterialView

/**
 * Popup ad: a centred ad view with a close button. When the popup is first built, [onAdView] is
 * given the ad view to draw the ad into.
 */
class AdPopWindow(
    context: Context,
    private val onAdView: (ExtAdMaterialView) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.window_ad_pop
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ad_pop_close).setOnClickListener { dismiss() }
        onAdView(findViewById(R.id.ad_pop_view))
    }
}
