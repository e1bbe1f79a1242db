package com.melrivik.thirdlibrary.net.bean

/**
 * Two-level envelope of the app's service calls (`service=App.…` APIs): the outer level carries
 * the transport status ([ret], [msg]); [data] holds the service's own answer, with its result
 * [ResultData.code] (0 = success) and the payload in [ResultData.data]. Callers read
 * `response.data?.data`. Fields have defaults so Gson and newInstance() can build an empty one.
 */
class BaseResponse<M> {
    var ret: Int = 0
    var msg: String? = null
    var data: ResultData<M>? = null

    class ResultData<M> {
        var code: Int = 0
        var msg: String? = null
        var data: M? = null

        override fun toString(): String = "ResultData(code=$code, msg=$msg, data=$data)"
    }

    override fun toString(): String = "BaseResponse(ret=$ret, msg=$msg, data=$data)"
}
