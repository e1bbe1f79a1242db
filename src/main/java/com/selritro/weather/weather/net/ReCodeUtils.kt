package com.selritro.weather.weather.net

import android.util.Base64

/** The widget endpoint sends its JSON Base64-encoded in the "data" field. */
object ReCodeUtils {
    fun decode(data: String): String = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
}
