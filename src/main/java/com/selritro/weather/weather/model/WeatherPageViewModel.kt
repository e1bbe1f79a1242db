package com.selritro.weather.weather.model

import android.text.TextUtils
import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.bean.WeatherBean

class WeatherPageViewModel : BaseViewModel() {

    /*是否已加载数据*/
    private var dataLoaded = false

    /*是否正在刷新*/
    private var refreshing = false

    /*序号*/
    var index: Int = 0

    /*刷新时间*/
    var refreshTime: Long = 0

    /*天气数据*/
    private val weatherData = SafeMutableLiveData<WeatherBean>()

    /*生活指数数据*/
    private val lifeIndexes = arrayListOf<WeatherBean.LifesBean>()

    fun isDataLoaded() = dataLoaded

    /**
     * Callers set this flag; nothing in this class changes it.
     */
    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun getWeatherData() = weatherData

    fun getLifeIndexes() = lifeIndexes

    fun isRefreshing() = refreshing

    fun setRefreshing(isRefreshing: Boolean) {
        this.refreshing = isRefreshing
    }

    override fun onCleared() {
        super.onCleared()
        // The list is handed out by reference, so clearing it also empties any copy a caller still
        // holds.
        lifeIndexes.clear()
    }

    fun isValidCityName(cityName: String): Boolean {
        // Only emptiness is checked, so a name made of spaces counts as valid.
        return !TextUtils.isEmpty(cityName)
    }
}
