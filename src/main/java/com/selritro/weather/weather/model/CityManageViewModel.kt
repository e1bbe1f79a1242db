/*
 * Wraps several network requests and the push-tag setup for city management. Each request runs
 * through launchRequest with a callback class that turns the response into a caller action. Search
 * results go straight to the caller, location weather patches the first saved city in
 * WeatherRepository, and feedback shows a toast. updatePushTags reads the saved city list and the
 * cached push city, and may set appViewModel().pushCity and register push tags.
 */
package com.selritro.weather.weather.model

import android.app.Activity
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.showToast
import com.melrivik.baselibrary.net.bean.None
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.baselibrary.utils.ObjectCache
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.api
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.CityWeatherSearchBean
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import com.selritro.weather.weather.net.bean.PushCityBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.common.WeatherRepository
import com.xm.xmcommon.XMParam

class CityManageViewModel : BaseViewModel() {

    /**
     * 城市搜索
     */
    fun searchCityWeather(cityCode: String, func: (List<CityWeatherSearchBean>) -> Unit) {
        launchRequest({api().城市天气(cityCode)}, SearchCityCallback(func))
    }

    /**
     * Results are handled only by FeedbackCallback, so a successful report shows the thank-you
     * toast.
     */
    fun reportLog(type: String, json: String) {
        launchRequest({ api().日志上报接口(type, json) }, FeedbackCallback())
    }

    /**
     * 按经纬度获取天气，并更新首个城市的最高/最低温度
     */
    fun loadWeatherByLocation(lat: String, lng: String, func: () -> Unit) {
        // The API takes longitude first, so lat and lng are passed swapped relative to this
        // method's parameters.
        launchRequest({ api().按地理位置获取城市天气数据(lng, lat) }, LocateCityCallback(func))
    }


    /**
     * 设置推送城市及推送标签
     */
    fun updatePushTags(context: Activity,bean:WeatherBean? = null) {
        // With no bean given, the first saved city is used; if the list is empty, nothing below
        // runs.
        var cityWeather:WeatherBean? = bean
        if(cityWeather == null){
            cityWeather = if(WeatherRepository.getCityList().isNotEmpty()) WeatherRepository.getCityList()[0] else null
        }
        // A missing cache entry becomes a fresh PushCityBean, so the code checks below never see
        // null.
        var localCity = ObjectCache.getObject( CacheKeys.getPushCityKey(),
            PushCityBean::class.java)
        if(localCity == null) localCity = PushCityBean()
        // With no stored push city code, the chosen city becomes the push city with default times
        // of 6:00 and 18:00.
        if (localCity.code.isEmpty() && cityWeather != null) {
            val cityBean = PushCityBean()
            cityBean.code = cityWeather.regioncode.toString()
            cityBean.city = cityWeather.regionname
            cityBean.isLocation = cityWeather.isLocation
            cityBean.dayTime = "6:00"
            cityBean.nightTime = "18:00"
            appViewModel().pushCity = cityBean
            // Registers four tags: morning time, evening time, app version and region code.
            STPushManager.getInstance().setTag(
                context,
                Tag("6:00"), // 早上
                Tag("18:00"), // 晚上
                Tag(XMParam.getAppVer()), // 版本
                Tag(cityWeather.regioncode.toString())
            )
        } else if (localCity.code.isNotEmpty() && cityWeather != null) {
            val localList = WeatherRepository.getCityList()

            val findIndex = localList.indexOfFirst { it -> it.regioncode == localCity.code }
            // The stored city is gone from the list, so the chosen city takes its place while
            // keeping the user's stored day and night times.
            if(findIndex < 0 ){
                val cityBean = PushCityBean()
                cityBean.code = cityWeather.regioncode.toString()
                cityBean.isLocation = cityWeather.isLocation
                cityBean.city = cityWeather.regionname
                cityBean.dayTime = localCity.dayTime
                cityBean.nightTime = localCity.nightTime
                appViewModel().pushCity = cityBean
                STPushManager.getInstance().setTag(
                    context,
                    Tag(localCity.dayTime), // 早上
                    Tag(localCity.nightTime), // 晚上
                    Tag(XMParam.getAppVer()), // 版本
                    Tag(cityWeather.regioncode.toString())
                ) //推送城市（默认用户城市top1）
            }
        }
    }

    /**
     * Null data reaches func as an empty list, so the caller always gets a list on success.
     */
    class SearchCityCallback (val func:(list: List<CityWeatherSearchBean>)->Unit ): ApiCallback<List<CityWeatherSearchBean>>(){
        override fun onSuccess(data: List<CityWeatherSearchBean>?) {
            super.onSuccess(data)
            func(data.orEmpty())

        }

        /**
         * On failure func is never called, so the caller gets no callback.
         */
        override fun onException(code: Int, msg: String) {
            super.onException(code, msg)

        }

    }

    class LocateCityCallback(val func: () -> Unit) : ApiCallback<MapCityWeatherBean>() {
        override fun onSuccess(data: MapCityWeatherBean?) {
            super.onSuccess(data)
            // The first saved city is changed in place, so its new temperatures show wherever that
            // object is held.
            var weatherBean = if(WeatherRepository.getCityList().isNotEmpty() && WeatherRepository.getCityList().size - 1 >=0 )WeatherRepository.getCityList()[0] else WeatherBean()

            // With null data, the max and min come from a default MapCityWeatherBean.
            weatherBean.tcmax = (data ?: MapCityWeatherBean()).tcmax
            weatherBean.tcmin = (data ?: MapCityWeatherBean()).tcmin
            func()

        }

    }

    class FeedbackCallback : ApiCallback<None>() {
        override fun onSuccess(data: None?) {
            super.onSuccess(data)
            showToast("您的反馈是对我们最大的帮助，感谢您的反馈!")
        }
    }
}
