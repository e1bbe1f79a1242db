/*
 * Holds the text and hex colour strings for a prompt to accept the terms, each with a default.
 */
package com.selritro.weather.weather.net.bean

data class WindowHintData(
    var title: String = "抱歉",
    var content: String = "您需要同意服务协议与隐私政策条款的情况下，方可继续使用本产品。",
    var cancel: String = "我再想想",
    var agree: String = "同意并进入",
    var cancel_color: String = "#CCCCCC",
    var agree_color: String = "#FFFFFF",
)
