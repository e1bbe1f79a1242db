package com.selritro.weather.weather.ad

/** The splash-ad rules shared by the cold and warm splash screens. */
object SplashLogicUtil {
    /** A screen over which no warm-start splash may open; it hears when one was held back. */
    interface WarmSplashProhibition {
        fun onWarmSplashBlocked() {}
    }
}
