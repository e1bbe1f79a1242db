package com.selritro.weather.weather.net.bean

/**
 * Cloud control configuration: polling interval, update prompt, audit switch, news stream keys
 * and the lists and switches of the home page. Every part may be missing from a reply.
 */
class ControlBean {
    /** Seconds between two control fetches, as text. */
    var polling_time: String? = null
    var app_audit: AppAuditBean? = null
    var android_software_update: AndroidSoftwareUpdateBean? = null
    var info_stream: List<InfoStreamBean>? = null
    var hot_city: List<HotCityBean>? = null
    var cctv: List<CctvBean>? = null
    var save_pop: List<SavePopBean>? = null
    var adv_boot: AdvBootBean? = null
    var adv_pop: AdvPop? = null
    /** Which map SDK serves the map screens; see [ServerPollingBean.MapSdkSwitch]. */
    var map_sdk_switch: List<ServerPollingBean.MapSdkSwitch>? = null
    /** The GroMore ad units that AdConfigManager resolves; see [ServerPollingBean.GromoreConfig]. */
    var gromore: ServerPollingBean.GromoreConfig? = null
    /** Which search finds places: "1" the city table, "2" AMap input tips, "3" Baidu suggestions. */
    var poi_search: List<ServerPollingBean.MapSdkSwitch>? = null

    class AppAuditBean {
        /** Audit switch; compared as text, "false" turns audit mode off. */
        var onoff: Boolean? = null
    }

    class AndroidSoftwareUpdateBean {
        /** Newest version name, e.g. "1.2.6"; empty when there is none. */
        var update2v: String = ""
        /** 1 optional, 2 forced, 3 never prompt; as text. */
        var update_type: String? = null
        /** Days between two optional prompts, as text. */
        var remind_days: String? = null
        /** Release notes, lines separated by a literal "\n". */
        var des: String? = null
        /** Where the new version's APK is downloaded from. */
        var url: String? = null
    }

    /** News stream keys and its channel order. */
    class InfoStreamBean {
        var appid: String? = null
        var appkey: String? = null
        var column: List<String>? = null
    }

    class HotCityBean {
        var code: String = ""
        var title: String = ""
    }

    class CctvBean {
        var title: String? = null
    }

    /** Settings of the storage permission popup; numbers as text. */
    class SavePopBean {
        var brand: String? = null
        var times: String? = null
        var days: String? = null
        var make_start_days: String? = null
    }

    /** When the splash ad may start: days since first start and number of launches, as text. */
    class AdvBootBean {
        var make_start_days: String? = null
        var launch_times: String? = null
    }

    /** Home popup ad: seconds between two showings, as text. */
    class AdvPop {
        var open_inerval: String? = null
    }

    /** The floating ad's settings, as FloatAdManager keeps them; this server sends none. */
    class TopAd
}
