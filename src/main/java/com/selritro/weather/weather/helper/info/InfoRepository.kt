/*
 * Fetches two JSON resources from the server the app's view model maps to "native", decodes each
 * with Gson into the requested bean, and returns the outcome through an ApiCallback. Both public
 * calls go through the private get, which shares one OkHttpClient and one main-looper Handler.
 */
package com.selritro.weather.weather.helper.info

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.selritro.weather.information.bean.AllChannelBean
import com.selritro.weather.information.bean.LocationBean
import com.selritro.weather.weather.ext.appViewModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The news partner's API (the "native" domain): its channel list and the IP-based place. Callbacks
 * run on the main thread.
 */
object InfoRepository {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getInfoAllChannel(callback: ApiCallback<AllChannelBean>) =
        get("info/channels", AllChannelBean::class.java, callback)

    fun getLocationCity(callback: ApiCallback<LocationBean>) =
        get("info/location", LocationBean::class.java, callback)

    private fun <T> get(path: String, type: Class<T>, callback: ApiCallback<T>) {
        // The URL is the domain, a slash, then the path; for example, domain D gives
        // D/info/channels.
        val request = Request.Builder().url("${appViewModel().getDomain("native")}/$path").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure reports code -1 and the exception's message, or an empty
                // string when there is none.
                mainHandler.post { callback.onFail(-1, e.message.orEmpty()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on OkHttp's worker thread, and use closes the response before
                // posting. A non-2xx status or a missing body leaves result null.
                val result = response.use { if (it.isSuccessful) it.body()?.string() else null }
                mainHandler.post {
                    // A null result reports the HTTP status and message, so a 404 gives
                    // onFail(404, ...). A successful reply without a body also lands here, with
                    // its 2xx code.
                    if (result == null) callback.onFail(response.code(), response.message())
                    else callback.onSuccess(Gson().fromJson(result, type))
                }
            }
        })
    }
}
