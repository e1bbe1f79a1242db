/*
 * Handles a refresh tap. It flags the location as picked, hides the tips and shows a loading
 * dialog. Then it either reports a page view or shows the stored location right away.
 */
package com.selritro.weather.weather.activity

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.R
import com.selritro.weather.weather.widget.LoadingDialogHelper

class RefreshClickListener(interval: Long, private val activity: WeatherMapActivity) : DebouncedClickListener(interval) {
    override fun onSingleClick(v: View) {
        activity.setLocationPicked(true)
        activity.setTipsVisible( false)
        activity.setLoadingDialog(LoadingDialogHelper.show(activity, R.layout.weather_dialog_location_loading, false, LoadingDialogSetupAlt))
        if (activity.isLocation2()) {
            activity.getWeatherMapModel().reportPageView(activity)
        } else {
            // A missing title becomes an empty string. The dialog is dismissed at once because no
            // load is pending.
            activity.setPageTitle(activity.getLocationTitle() ?: "")
            activity.dismissLoadingFor()
            activity.placeMarkerFor(activity.getLatLng())
        }
    }
}
