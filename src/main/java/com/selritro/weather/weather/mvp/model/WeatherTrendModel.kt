/*
 * Fetches trend and warning data for the weather trend screen through the ApiService Retrofit
 * interface, which is obtained from the repository manager on each call. Both methods take
 * longitude and latitude as strings, and warnings also take a level. Gson and Application are
 * injected but the shown methods do not read them.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import com.jess.arms.integration.IRepositoryManager
import com.selritro.weather.weather.mvp.model.api.ApiService
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.jvm.JvmField

@ActivityScope
class WeatherTrendModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.WeatherTrendModel {

    @JvmField
    @Inject
    var gson: Gson? = null

    @JvmField
    @Inject
    var application: Application? =null

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * The trend passes through FilterStatusHelper.filterStatus, so callers get the stream after
     * its status handling; the radar frames come as a bare object with their own status.
     */
    override fun getWeatherTrend(lng:String, lat:String):Observable<WeatherTrendBean>{
        return FilterStatusHelper.filterStatus(
            mRepositoryManager.obtainRetrofitService(ApiService::class.java).getTrendInfo(lng, lat)
        )
    }
    /**
     * Unlike getWeatherTrend, this is not wrapped in filterStatus, so the raw JsonObject reaches
     * the caller, who must read any status inside it.
     */
    override fun getWeatherWarnings(lng:String, lat:String,level:String):Observable<JsonObject>{
        return (
            mRepositoryManager.obtainRetrofitService(ApiService::class.java).getWeatherWarnings(lng, lat,level)
        )
    }
}
