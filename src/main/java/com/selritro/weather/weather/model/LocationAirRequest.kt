package com.selritro.weather.weather.model

import com.selritro.weather.weather.ext.getApi as apiService
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * @Description: 根据当前位置请求数据
 */
internal suspend fun locationAirRequest() =
  apiService().按地理位置获取空气质量数据(
    (((appViewModel().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).location
      ?: Location()).lat,
    (((appViewModel().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).location
      ?: Location()).lng,
    ((appViewModel().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).regionname
  )
