package com.selritro.weather

import org.json.JSONObject
import java.io.File
import java.net.URL

/** Asks the replacement server (the weather.server setting) directly, for what the app should show. */
object Server {
    fun get(path: String): JSONObject =
        JSONObject(URL(System.getProperty("weather.server") + path).readText())

    /** The codes of the places in the server's data file. */
    fun codes(): List<String> = File("stubs/server/cities.tsv").readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }.drop(1).map { it.substringBefore('\t') }
}
