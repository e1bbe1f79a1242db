package com.selritro.weather.weather.window

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.selritro.weather.R

/** The loading popup shown while the push settings are sent. */
class AppLoadingWindow(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.base_loading_view
}
