package com.selritro.weather.weather.mvp.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.selritro.weather.commonservice.weather.service.WeatherInfoService
import com.selritro.weather.weather.mvp.ui.fragment.WeatherFragment

/** The route provider of the weather home: a new WeatherFragment for the drawer MainActivity's content. */
@Route(path = "/public_weather/service/WeatherInfoService", name = "天气服务")
class WeatherInfoServiceImpl : WeatherInfoService {
    override fun init(context: Context?) {}

    override fun getWeatherFragment(first: Boolean): Fragment = WeatherFragment()
}
