package com.selritro.weather.weather.net.bean

/** Switches the server hands out with its polled config. */
class ServerPollingBean {
    class DataBeanTemp {
        /** The map SDK in use, first entry first. */
        var map_sdk_switch: List<MapSdkSwitch>? = null
        var poi_search: List<MapSdkSwitch>? = null
    }

    class MapSdkSwitch {
        /** "2" picks the AMap screens; any other value the Baidu ones. */
        var map_select: String = ""
    }
}
