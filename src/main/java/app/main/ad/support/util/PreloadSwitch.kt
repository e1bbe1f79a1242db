package app.main.ad.support.util

import com.selritro.weather.weather.ext.isAdDisabled

/** Ads are preloaded while ads are on at all (the remote ad switch). */
object PreloadSwitch {
    fun isEnabled(): Boolean = !isAdDisabled()
}
