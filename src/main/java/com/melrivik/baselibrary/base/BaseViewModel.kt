package com.melrivik.baselibrary.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivik.baselibrary.net.bean.ActionBean
import com.melrivik.baselibrary.net.bean.BaseResponse
import com.melrivik.baselibrary.net.callback.ApiCallback
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /** Page states that AacActivity shows through its loading view. */
    val actionLiveData: MutableLiveData<ActionBean> = MutableLiveData()

    /** Runs a request on the main scope; code 200 is success, any other code or an exception fails (-1). */
    fun <M> liveDataCall(request: suspend () -> BaseResponse<M>, callback: ApiCallback<M>) {
        viewModelScope.launch {
            try {
                val response = request()
                if (response.code == 200) callback.onSuccess(response.data)
                else callback.onFail(response.code, response.msg.orEmpty())
            } catch (e: Exception) {
                callback.onFail(-1, e.message.orEmpty())
            }
        }
    }

    fun <M> launchRequest(request: suspend () -> BaseResponse<M>, callback: ApiCallback<M>) = liveDataCall(request, callback)

    /**
     * Runs a call that answers the payload itself (no envelope) on the main scope: its result
     * goes to onSuccess, an exception to onFail(-1, message), which the callback's default passes
     * on to onError.
     */
    fun <M> request(call: suspend () -> M, callback: ApiCallback<M>? = null) {
        viewModelScope.launch {
            val result = try {
                call()
            } catch (e: Exception) {
                callback?.onFail(-1, e.message.orEmpty())
                return@launch
            }
            callback?.onSuccess(result)
        }
    }

    /** A page's data request; handled like [liveDataCall]. */
    fun <M> retryPositions(request: suspend () -> BaseResponse<M>, callback: ApiCallback<M>) = liveDataCall(request, callback)

    /** Page states for AacActivity's loading view: the page keeps what it shows while loading. */
    fun showLoading() {}

    fun showContent() {
        actionLiveData.value = ActionBean(0)
    }

    fun showError(code: Int, msg: String) {
        actionLiveData.value = ActionBean(code, msg)
    }

    /** The holiday-table request (a JSON object keyed by date); handled like [request]. */
    fun <M> fetchHolidays(call: suspend () -> M, callback: ApiCallback<M>? = null) {
        request(call, callback)
    }
}
