package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.base.BaseFragment
import com.selritro.weather.R
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel

/** The weather tab. With no saved city it shows the empty-city view. */
class WeatherFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_weather

    override fun initView() {}

    /** Fetches the weather of the saved cities again. */
    fun refresh() {
        WeatherRepository.getWeatherList().forEachIndexed { index, weather ->
            appViewModel().requestWeather(weather, index)
        }
    }

    fun showEmptyCity() {
        view?.findViewById<View>(R.id.weather_empty_city)?.visibility = View.VISIBLE
    }
}
