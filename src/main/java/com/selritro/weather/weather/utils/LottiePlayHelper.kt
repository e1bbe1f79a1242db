package com.selritro.weather.weather.utils

/** Which tagged animations are playing (tag to playing), so a view is not started twice. */
object LottiePlayHelper {
    val lottieViewIsPlayMap = HashMap<Any, Boolean>()
}
