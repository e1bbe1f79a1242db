/*
 * Holds the air-quality state for the air screens. Each load first asks AirRepository for a cached
 * entry keyed by region code, and only on a miss goes to the network through retryPositions,
 * caching a successful result under the same key. Results pass through updateAirList, which
 * rebuilds the six-pollutant airList before it publishes the bean on airLiveData, so observers get
 * a list that matches the bean. Station lists go straight to the caller's callback, while the
 * national ranking lives in the app-wide view model and only a visibility flag is kept here.
 */
package com.selritro.weather.weather.model

import androidx.lifecycle.MutableLiveData
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.selritro.weather.weather.common.AirRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.getApi as apiService
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.bean.Air
import com.selritro.weather.weather.net.bean.AirBean
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.AirRankBean
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * @Description: 空气质量数据
 */
class AirModel : BaseViewModel() {

    /**
     * Published last by updateAirList and never set to null, since a null result becomes an empty
     * AirBean.
     */
    val airLiveData = SafeMutableLiveData<AirBean>()

    /**
     * After any load it holds six entries in the order PM2.5, PM10, SO, NO, CO, O, and screens
     * read it when airLiveData changes.
     */
    val airList = ArrayList<Air>()

    val airPositions = ArrayList<AirPositionBean>()

    private val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * 请求当前位置的空气质量数据，失败时按当前城市重新请求
     */
    fun loadAirForCurrentLocation(regionCode: String) {
        AirRepository.getCachedAir(regionCode) { hit, bean ->
            if (hit && bean != null) {
                updateAirList(bean)
                return@getCachedAir
            }
            showLoading()
            // The request uses the coordinates and region name of the current weather, not
            // regionCode, which serves only as the cache key here.
            retryPositions({ locationAirRequest() }, object : ApiCallback<AirBean>() {
                override fun onSuccess(result: AirBean?) {
                    super.onSuccess(result)
                    updateAirList(result)
                    showContent()
                    AirRepository.cacheAir(regionCode, result)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    // On failure this falls back to a by-region load for the current weather's
                    // region code, which can differ from regionCode and runs its own cache check.
                    // With no current weather, the code of a default WeatherBean is used.
                    loadAirByRegion(((appViewModel().currentWeather.value ?: CurrentWeatherBean()).weather
                        ?: WeatherBean()).regioncode)
                }
            })
        }
    }

    /**
     * 加载对应城市的空气质量
     */
    fun loadAirByRegion(regionCode: String, hours: String? = null) {
        AirRepository.getCachedAir(regionCode) { hit, bean ->
            if (hit && bean != null) {
                updateAirList(bean)
                showContent()
                return@getCachedAir
            }
            showLoading()
            val start = System.currentTimeMillis()
            retryPositions({ apiService().空气质量数据(regionCode, "", hours) }, object : ApiCallback<AirBean>() {

                override fun onSuccess(result: AirBean?) {
                    super.onSuccess(result)
                    updateAirList(result)
                    showContent()
                    AirRepository.cacheAir(regionCode, result)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    // bean is whatever the cache lookup handed back, even when hit was false, so a
                    // non-null entry still serves as a fallback. The error reaches the UI only
                    // when there is nothing at all.
                    if (bean == null) {
                        showError(errorCode, errorMessage)
                    } else {
                        // 请求失败时使用缓存数据
                        updateAirList(bean)
                        showContent()
                    }
                }
            })
        }
    }

    private fun updateAirList(bean: AirBean?) {
        // A null result is treated as an empty bean, so the list still gets its six rows.
        val airInfo = bean ?: AirBean()
        // Cleared first so that repeated loads replace the rows rather than append to them.
        airList.clear()
        airList.add(Air().apply {
            name = "PM2.5"
            content = "细颗粒物"
            num = airInfo.pm25
            air_color = airInfo.pm25Level
            desc = airInfo.pm25Desc
        })
        airList.add(Air().apply {
            name = "PM10"
            content = "粗颗粒物"
            num = airInfo.pm10
            air_color = airInfo.pm10Level
            desc = airInfo.pm10Desc
        })
        airList.add(Air().apply {
            name = "SO"
            content = "二氧化硫"
            num = airInfo.so2
            air_color = airInfo.so2Level
            desc = airInfo.so2Desc
        })
        airList.add(Air().apply {
            name = "NO"
            content = "二氧化氮"
            num = airInfo.no2
            air_color = airInfo.no2Level
            desc = airInfo.no2Desc
        })
        airList.add(Air().apply {
            name = "CO"
            content = "一氧化碳"
            num = airInfo.co
            air_color = airInfo.coLevel
            desc = airInfo.coDesc
        })
        airList.add(Air().apply {
            name = "O"
            content = "臭氧"
            num = airInfo.o3
            air_color = airInfo.o3Level
            desc = airInfo.o3Desc
        })
        // Set after the list is rebuilt, so an observer that reads airList on this change sees the
        // new rows.
        airLiveData.value = bean ?: AirBean()
    }

    /**
     * 获取空气质量监测站点
     */
    fun loadAirPositions(
        regionCode: String,
        callback: (list: List<AirPositionBean>?) -> Unit
    ) {
        AirRepository.getCachedAirPositions(regionCode) { hit, list ->
            if (hit && list != null) {
                callback.invoke(list)
                return@getCachedAirPositions
            }
            retryPositions(
                { apiService().空气质量检测站点地图数据(regionCode) },
                object : ApiCallback<List<AirPositionBean>>() {
                    override fun onSuccess(result: List<AirPositionBean>?) {
                        super.onSuccess(result)
                        callback.invoke(result)
                        AirRepository.cacheAirPositions(regionCode, result)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        super.onError(errorCode, errorMessage)
                        // Without a fallback list the callback is not called at all on failure, so
                        // callers should not wait on it.
                        if (list != null) {
                            callback.invoke(list)
                        }
                    }
                })
        }
    }

    // The names the Baidu-map air page (AirBdActivity) reads the same data by.
    fun airData(): SafeMutableLiveData<AirBean> = airLiveData

    fun airList(): ArrayList<Air> = airList

    fun positionList(): ArrayList<AirPositionBean> = airPositions

    /**
     * true takes the coordinate-based path and false the region-code path; both end in
     * updateAirList and airLiveData.
     */
    fun requestAir(location: Boolean, regionCode: String) =
        if (location) loadAirForCurrentLocation(regionCode) else loadAirByRegion(regionCode)

    fun requestPositions(regionCode: String, callback: (list: List<AirPositionBean>?) -> Unit) =
        loadAirPositions(regionCode, callback)

    private val rankVisibleLiveData = MutableLiveData<Boolean>()

    /** Whether the national rank link shows: once a ranking has come. */
    fun rankVisible(): MutableLiveData<Boolean> = rankVisibleLiveData

    /**
     * The national AQI ranking, shared through AppViewModel's airRankLiveData. Without [force] a
     * ranking already held is kept.
     */
    fun loadRank(force: Boolean) {
        // Captured before the request, so a failure can still base visibility on what was held.
        val held = appViewModel().airRankLiveData.value
        // A null holder or empty rankings counts as nothing held, so the request goes out even
        // without force. Example: 5 rankings held and force false shows the link and returns
        // without a request.
        if (!force && !held?.rankings.isNullOrEmpty()) {
            rankVisibleLiveData.value = true
            return
        }
        retryPositions({ apiService().空气质量排名() }, object : ApiCallback<AirRankBean>() {
            override fun onSuccess(result: AirRankBean?) {
                super.onSuccess(result)
                // A null result keeps the shared ranking, but visibility is still taken from the
                // result, so the link hides.
                if (result != null) appViewModel().airRankLiveData.value = result
                rankVisibleLiveData.value = !result?.rankings.isNullOrEmpty()
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                super.onError(errorCode, errorMessage)
                // Example: force true, 10 rankings held and a failed request keep the link
                // visible.
                rankVisibleLiveData.value = !held?.rankings.isNullOrEmpty()
            }
        })
    }
}
