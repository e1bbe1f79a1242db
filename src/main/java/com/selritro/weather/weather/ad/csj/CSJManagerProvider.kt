package com.selritro.weather.weather.ad.csj

/** The mediation adapter's access to the CSJ network as started by [CSJAdManagerHolder]. */
class CSJManagerProvider {
    val appId: String? get() = CSJAdManagerHolder.appId
}
