/*
 * Holds a home-page popup show count and a show-time value; toString prints both.
 */
package com.selritro.weather.weather.net.bean

class AdPopBean {
    // 首页弹窗 展示数量与展示间隔时间 计数
    var showMainPopTimes = 0
    var showMainPopShowTime: Long = 0
    override fun toString(): String {
        return "AdPopBean(showMainPopTimes=$showMainPopTimes, showMainPopShowTime=$showMainPopShowTime)"
    }
}
