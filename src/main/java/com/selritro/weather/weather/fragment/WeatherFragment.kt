package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.base.BaseFragment
import com.selritro.weather.R

/** The weather tab. With no saved city it shows the empty-city view. */
class WeatherFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_weather

    override fun initView() {}

    fun showEmptyCity() {
        view?.findViewById<View>(R.id.weather_empty_city)?.visibility = View.VISIBLE
    }
}
