/*
 * Fetches current weather for a coordinate pair on the io scheduler and returns it after
 * FilterStatusHelper.filterStatus.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.commonres.bean.LiveWeatherBean
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.weather.mvp.model.api.ApiService
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@ActivityScope
class LiveWeatherModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.LiveWeatherModel {
    @Inject
    @JvmField
    var gson: Gson? = null

    @Inject
    @JvmField
    var application: Application? = null

    override fun getLiveWeather(lng: String, lat: String): Observable<LiveWeatherBean> {

       // The API receives lat first and lng second, the reverse of this method's parameter order.
       // subscribeOn is applied before the filter wraps the stream.
       return  FilterStatusHelper.filterStatus(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getLiveWeather(lat, lng)
            .subscribeOn(Schedulers.io())
       )
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
