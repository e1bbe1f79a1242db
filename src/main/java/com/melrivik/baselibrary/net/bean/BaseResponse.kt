package com.melrivik.baselibrary.net.bean

/**
 * Envelope of the weather server's replies: code 200 means success, data holds the payload.
 * Fields have defaults so Gson and newInstance() can build an empty one.
 */
class BaseResponse<M> {
    var code: Int = 0
    var msg: String? = null
    var data: M? = null

    override fun toString(): String = "BaseResponse(code=$code, msg=$msg, data=$data)"
}
