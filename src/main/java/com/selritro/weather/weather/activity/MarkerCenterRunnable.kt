/*
 * Recenters the map on a tapped point. It replaces the previous click marker with a new one stored
 * on the activity, then animates the camera there at the activity's zoom with zero tilt and
 * bearing.
 */
package com.selritro.weather.weather.activity

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.selritro.weather.R
import com.selritro.weather.weather.common.MarkerFactory

internal class MarkerCenterRunnable(private val latLng: LatLng, private val activity: WeatherMapActivity) : Runnable {
    override fun run() {
        activity.getClickMarker()?.remove()
        // Sets the center to the middle of the view's measured size. For example, a 1080×1920 view
        // gives the point (540, 960).
        activity.findViewById<TextureMapView>(R.id.mapview).map.setPointToCenter(activity.findViewById<TextureMapView>(R.id.mapview).measuredWidth / 2, activity.findViewById<TextureMapView>(R.id.mapview).measuredHeight / 2)
        activity.setClickMarker(activity.findViewById<TextureMapView>(R.id.mapview).map.addMarker(MarkerFactory.createMarkerOptions(latLng, R.mipmap.icon_click_marker)))
        activity.findViewById<TextureMapView>(R.id.mapview).map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, activity.getZoom(), 0f, 0f)))
    }
}
