/*
 * Runs a suspending request on the IO dispatcher and hands its raw result to an optional callback
 * on the main dispatcher. Any thrown exception becomes an error code instead. Network, HTTP, JSON
 * and ApiException failures report 500, and ApiException also passes its message; anything else
 * reports -1.
 */
package com.selritro.weather.weather.model

import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.net.ApiException
import com.melrivik.baselibrary.net.callback.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal suspend fun safeRequestCoroutine(
    block: suspend () -> Any?,
    callback: ApiCallback<Any?>?
) {
    try {
        withContext(Dispatchers.IO) {
            val ref = block.invoke()
            // Switching to Main before notifying keeps callback code on the main thread; an
            // exception thrown inside onSuccess still reaches the catch below and is reported like
            // a request failure.
            withContext(Dispatchers.Main) {
                callback?.onSuccess(ref)
            }
        }
    } catch (e: Exception) {
        CommonUtils.log("数据异常：" + block.toString() + "  " + e.toString() + "  " + e.printStackTrace())
        when {
            e is UnknownHostException || e is ConnectException ||
                    e is SocketTimeoutException || e is IOException || e is HttpException -> {
                callback?.onError(500)
            }
            e is ApiException -> {
                CommonUtils.log("自定义异常：" + e.errorCode + "  " + e.errorMsg)
                callback?.onError(500, e.errorMsg)
            }
            e is JSONException -> {
                callback?.onError(500)
            }
            else -> {
                callback?.onError(-1)
            }
        }
    }

}
