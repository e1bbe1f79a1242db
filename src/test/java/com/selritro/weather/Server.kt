package com.selritro.weather

import org.json.JSONObject
import java.net.URL

/** Asks the replacement server (the weather.server setting) directly, for what the app should show. */
object Server {
    fun get(path: String): JSONObject =
        JSONObject(URL(System.getProperty("weather.server") + path).readText())
}
