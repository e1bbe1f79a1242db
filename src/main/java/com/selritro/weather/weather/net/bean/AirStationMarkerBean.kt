package com.selritro.weather.weather.net.bean

import com.amap.api.maps.model.Marker

/**
 * Pairs an amap Marker with an AirPositionBean; either may be null.
 */
class AirStationMarkerBean {
    var marker: Marker? = null
    var bean: AirPositionBean? = null
}
