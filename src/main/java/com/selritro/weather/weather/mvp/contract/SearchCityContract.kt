package com.selritro.weather.weather.mvp.contract

import app.weather.common.data.db.CitySearchDataBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

/** The view of the city search page. */
interface SearchCityView : IView {
    fun showRelatedContent(lists: MutableList<CitySearchDataBean>)
    fun clearSearchResults()
    fun navigateToMain()
    fun showAddCityLimitTips()
}

/** The model of the city search page. */
interface SearchCityModel : IModel {
    fun searchCity2(query: String): Observable<List<CitySearchDataBean>>
}
