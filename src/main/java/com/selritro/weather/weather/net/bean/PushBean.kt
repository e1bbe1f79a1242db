package com.selritro.weather.weather.net.bean

/** Push tags reported back by the push SDK. */
class PushBean {
    var tags: List<String>? = null
}
