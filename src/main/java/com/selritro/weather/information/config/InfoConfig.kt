package com.selritro.weather.information.config

/** The news partner's credentials and the user's country, as the control/config and IP lookup give them. */
object InfoConfig {
    var appId: String? = ""
    var appKey: String? = ""
    var country: String = ""
}
