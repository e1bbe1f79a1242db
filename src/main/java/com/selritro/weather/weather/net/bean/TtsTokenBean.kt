package com.selritro.weather.weather.net.bean

/** Speech synthesis token. */
class TtsTokenBean {
    var token: String = ""
    var appkey: String = ""
    /** Lifetime in seconds, as text. */
    var vaildtime: String = ""
    /** Expiry in ms, set by the app when the token arrives; not part of the reply. */
    var expire: Long = 0L
}
