/*
 * Reloads rain and radar data for the point under the click marker after a debounced tap. It first
 * resets the playback position, clears cached rain values and stops playback, then shows the
 * location loading dialog. Finally it starts two model loads, and the failure callback of each
 * calls showTrendFail.
 */
package com.selritro.weather.weather.activity

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.R
import com.selritro.weather.weather.widget.LoadingDialogHelper

class LocateClickListener(interval: Long, private val activity: WeatherMapActivity) : DebouncedClickListener(interval) {
    override fun onSingleClick(v: View) {
        activity.setPosition(0)
        activity.getRainValues().clear()
        activity.setPlaying(false)
        activity.getClickMarker()?.showInfoWindow()
        activity.setLoadingDialog(LoadingDialogHelper.show(activity, R.layout.weather_dialog_location_loading, false, LoadingDialogSetup))
        val model = activity.getWeatherMapModel()
        // With no click marker, both coordinates become null. The same marker position is read
        // separately for this rain request and the radar request below.
        model.loadRainData(activity.getClickMarker()?.position?.latitude?.toString(), activity.getClickMarker()?.position?.longitude?.toString()) {
            activity.showTrendFail()
        }
        activity.getWeatherMapModel().loadRadarData(activity.getClickMarker()?.position?.latitude?.toString(), activity.getClickMarker()?.position?.longitude?.toString(), "2") {
            activity.showTrendFail()
        }
    }
}
