package com.selritro.weather.weather.net.bean

import com.amap.api.maps.model.Marker
import com.baidu.mapapi.map.OverlayOptions

/**
 * Pairs an amap Marker with an AirPositionBean; either may be null.
 */
class AirStationMarkerBean {
    var marker: Marker? = null
    /** The station's marker on a Baidu map. */
    var bdOverlay: OverlayOptions? = null
    var bean: AirPositionBean? = null
}
