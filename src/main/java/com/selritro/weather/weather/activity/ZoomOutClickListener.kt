package com.selritro.weather.weather.activity

import android.view.View
import com.amap.api.maps.CameraUpdateFactory
import com.melrivik.baselibrary.utils.DebouncedClickListener

/**
 * Zooms the map out one level after a debounced tap, passing a zoom-out camera update to the
 * activity.
 */
class ZoomOutClickListener(interval: Long, private val activity: WeatherMapActivity) : DebouncedClickListener(interval) {
    override fun onSingleClick(v: View) {
        activity.moveCameraFor(CameraUpdateFactory.zoomOut(), null, true)
    }
}
