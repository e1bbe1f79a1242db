/*
 * Keeps state for one weather page: whether data has been loaded, refresh status, the page's index
 * and last refresh time, observable weather data and a list of life-index entries. isDataLoaded,
 * setDataLoaded and initialized all read or write the one dataLoaded flag.
 */
package com.selritro.weather.weather.model

import android.text.TextUtils
import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.bean.WeatherBean

class WeatherPageViewModel : BaseViewModel() {

    /*是否已加载数据*/
    private var dataLoaded = false

    /*是否正在刷新*/
    var isRefreshing = false

    /*序号*/
    var index: Int = 0

    /*刷新时间*/
    var refreshTime: Long = 0

    /*天气数据*/
    val weatherData = SafeMutableLiveData<WeatherBean>()

    /*生活指数数据*/
    private val lifeIndexes = arrayListOf<WeatherBean.LifesBean>()

    fun isDataLoaded() = dataLoaded

    /** Whether the page was seeded from the saved list; the same flag as [isDataLoaded]. */
    var initialized: Boolean
        get() = dataLoaded
        set(value) {
            dataLoaded = value
        }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    /**
     * Returns the list itself, so callers fill it in place and onCleared empties what they added.
     */
    fun getLifeIndexes() = lifeIndexes

    override fun onCleared() {
        super.onCleared()
        lifeIndexes.clear()
    }

    /**
     * Only an empty string is rejected; a name made of spaces passes.
     */
    fun isValidCityName(cityName: String): Boolean {
        return !TextUtils.isEmpty(cityName)
    }
}
