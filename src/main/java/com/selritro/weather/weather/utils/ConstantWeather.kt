package com.selritro.weather.weather.utils

/** State shared by the weather backgrounds of all city pages. */
object ConstantWeather {
    /** Set while the backgrounds take no orientation readings (the page is hidden or scrolled off). */
    var unRegister = false
}
