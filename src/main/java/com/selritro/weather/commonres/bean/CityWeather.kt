package com.selritro.weather.commonres.bean

import com.selritro.weather.weather.net.bean.WeatherBean

/** One city's weather (older generation); the members its callers in the build read. */
class CityWeather {
    /** The daily forecast, one entry a day. */
    var ybds: List<WeatherBean.YbdsBean> = emptyList()
}
