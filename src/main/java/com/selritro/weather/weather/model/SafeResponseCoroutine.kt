/*
 * Runs a suspending call that returns a BaseResponse on the IO dispatcher, then checks the result
 * at two levels on the main dispatcher before notifying an optional callback. An outer ret other
 * than 200 reports that ret and msg. Otherwise a nonzero inner data code reports that code and its
 * message. Only when both checks pass does the inner data payload go to onSuccess. Exceptions map
 * to error codes the same way as in safeRequestCoroutine.
 */
package com.selritro.weather.weather.model

import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.net.ApiException
import com.melrivik.baselibrary.net.bean.BaseResponse
import com.melrivik.baselibrary.net.callback.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal suspend fun safeResponseCoroutine(
    block: suspend () -> BaseResponse<*>,
    callback: ApiCallback<Any?>?
) {
    try {
        withContext(Dispatchers.IO) {
            val response = block.invoke()
            withContext(Dispatchers.Main) {
                // Missing response or data fall back to freshly created empty instances
                when {
                    // Example: ret 200 with data.code 0 reaches onSuccess; ret 200 with data.code
                    // 3 gives onError(3, data.msg); ret 404 gives onError(404, msg) whatever data
                    // holds.
                    response.ret != 200 -> callback?.onError(
                        response.ret,
                        response.msg
                    )
                    ((response ?: BaseResponse::class.java.newInstance()).data
                            ?: BaseResponse.DataBean::class.java.newInstance()).code != 0 -> callback?.onError(
                        ((response ?: BaseResponse::class.java.newInstance()).data
                                ?: BaseResponse.DataBean::class.java.newInstance()).code,
                        ((response ?: BaseResponse::class.java.newInstance()).data
                                ?: BaseResponse.DataBean::class.java.newInstance()).msg
                    )
                    else -> callback?.onSuccess(
                        (response.data ?: BaseResponse.DataBean::class.java.newInstance()).data
                    )
                }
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
