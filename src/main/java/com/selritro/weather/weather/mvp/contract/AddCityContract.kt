package com.selritro.weather.weather.mvp.contract

import app.weather.common.db.entity.UserWeatherCity
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.selritro.weather.commonsdk.bean.WeatherHotCity

/** The view of the add-city page (hot cities, the located city). */
interface AddCityView : IView {
    fun showHotCities(list: List<WeatherHotCity>)
    fun showCityTips(city: UserWeatherCity?)
    fun showPermissionDialog()
    fun hideFailTips()
    fun showLocationDialog()
    fun showFailTips(gpsDenied: Boolean)
    fun showCityLimitTips()
    fun addCity()
}

/** The model of the add-city page. */
interface AddCityModel : IModel

/** The view of the page that hosts the add-city fragment. */
interface CityAddView : IView

/** The model of the page that hosts the add-city fragment. */
interface CityAddModel : IModel
