package app.lib.ad.sdk.config

import android.content.Context
import org.json.JSONObject

/** Reads a JSON object from the app's assets; null when it is missing or not JSON. */
object ConfigReader {
    fun readJson(context: Context, path: String): JSONObject? = try {
        context.assets.open(path).bufferedReader(Charsets.UTF_8).use { JSONObject(it.readText()) }
    } catch (e: Exception) {
        null
    }
}
