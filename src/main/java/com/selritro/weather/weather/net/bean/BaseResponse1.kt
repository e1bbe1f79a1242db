/*
 * Two-level response wrapper: outer ret/msg, inner code/msg and a nullable typed payload.
 */
package com.selritro.weather.weather.net.bean

class BaseResponse1<T> {
    var data: DataBean<T>? = null
    var ret = 0
    var msg: String = ""

    class DataBean<T> {
        var data: T?=null

        var code = -1
        var msg: String = ""
    }
}
