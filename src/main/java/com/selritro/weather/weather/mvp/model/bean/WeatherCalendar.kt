/*
 * Holds one day's calendar strings and almanac info. The constructor requires all four values, but
 * the properties stay nullable and can be reassigned.
 */
package com.selritro.weather.weather.mvp.model.bean

import e.y.a.c.b.AlmanacInfo

class WeatherCalendar(
    lunarString: String,
    dayOfWeek: String,
    yiji: AlmanacInfo,
    dateString: String
) {
    //农历
    var lunarString: String? = lunarString
    // 星期
    var dayOfWeek: String? = dayOfWeek
    //宜忌
    var yiji: AlmanacInfo? = yiji
    // 公历
    var dateString: String? = dateString
}
