package com.selritro.weather.weather.net.bean

import com.amap.api.maps.model.LatLng

/** The city the maps and air pages open on: its name, code and coordinates for both map SDKs. */
class cityBean {
    var regionName: String = ""
    var regionCode: String = ""
    var isLocation: Boolean = false
    var latlng: LatLng? = null
    var bdLatLng: com.baidu.mapapi.model.LatLng? = null
}
