/*
 * Contract for the city list page. The view shows the list, opens add-city, handles the location
 * permission and GPS tips, and applies removals and default changes by row position. The model
 * loads weather for one city or a list.
 */
package com.selritro.weather.weather.mvp.contract

import app.weather.common.db.entity.UserWeatherCity
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.selritro.weather.weather.mvp.model.bean.CityDataBean
import io.reactivex.Observable

/** The view of the city list page. */
interface CityManageView : IView {
    fun showCityList(dataList: MutableList<CityDataBean>?)
    fun openAddCity(hasLimit: Boolean)
    fun showLocationPermissionDialog()
    fun hideSettingTips()
    fun refreshLocation()
    fun showGpsTips(isGpsOpen: Boolean)
    /**
     * Takes the removed row and the row that becomes default, the same pair that
     * CityManageAdapter.updateItem takes.
     */
    fun onCityRemoved(position: Int, newDefaultPosition: Int)
    fun showSetDefaultAndUpdate(lastDefaultPosition: Int, newDefaultPosition: Int)
    fun closePage()
}

/** The model of the city list page: the cities' weather. */
interface CityManageModel : IModel {
    fun getCityWeather(city: UserWeatherCity): Observable<UserWeatherCity>
    fun getCityWeatherList(list: List<UserWeatherCity>): Observable<List<UserWeatherCity>>
}
