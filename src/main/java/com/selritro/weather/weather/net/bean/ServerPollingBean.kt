package com.selritro.weather.weather.net.bean

/** Switches the server hands out with its polled config. */
class ServerPollingBean {
    class DataBeanTemp {
        /** The map SDK in use, first entry first. */
        var map_sdk_switch: List<MapSdkSwitch>? = null
        var poi_search: List<MapSdkSwitch>? = null
        /** The GroMore ad units (AdConfigManager); null while the server sends none. */
        var gromore: GromoreConfig? = null
    }

    class GromoreConfig {
        var stream_ads: List<StreamAds>? = null
        var pop_config: List<PopConfigBean>? = null
    }

    /** One ad unit per slot ("intersitial" as the server spells it). */
    class StreamAds {
        var intersitial: AdConfigBean? = null
        var splash: AdConfigBean? = null
        var home_feed_big: AdConfigBean? = null
        var feed_24_15: AdConfigBean? = null
        var feed_tt_24: AdConfigBean? = null
    }

    /** sw 1: the slot is on, with unit [id]. */
    class AdConfigBean {
        var sw: Int = 0
        var id: String = ""
    }

    /** The interstitial's daily [limit] and the seconds between two showings. */
    class PopConfigBean {
        var limit: Int = 0
        var interval: Int = 0
    }

    class MapSdkSwitch {
        /** "2" picks the AMap screens; any other value the Baidu ones. */
        var map_select: String = ""
    }
}
