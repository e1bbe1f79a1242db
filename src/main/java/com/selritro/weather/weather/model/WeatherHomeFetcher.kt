/*
 * Passes the bean's regioncode and regionname to api().天气首页数据 and returns the result of that
 * suspending call.
 */
package com.selritro.weather.weather.model

import com.selritro.weather.weather.ext.api
import com.selritro.weather.weather.net.bean.WeatherBean

class WeatherHomeFetcher(private val bean: WeatherBean) {
    suspend fun fetch() = api().天气首页数据(bean.regioncode, bean.regionname)
}
