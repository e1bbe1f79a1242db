package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import e.n.a.d.IRepositoryManager
import e.y.a.f.e.a.WeatherTrendContract
import e.y.a.f.e.b.a0.WeatherApi
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.jvm.JvmField

@ActivityScope
class WeatherTrendModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), WeatherTrendContract {

    @JvmField
    @Inject
    var repository: e.j.b.e? = null

    @JvmField
    @Inject
    var application: Application? =null

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Both requests pass through FilterStatusHelper.filterStatus, so callers get the stream after
     * its status handling rather than the raw WeatherApi stream.
     */
    override fun getWeatherTrend(lng:String, lat:String):Observable<WeatherTrendBean>{
        return FilterStatusHelper.filterStatus(
            ServiceFactory.create(WeatherApi::class.java).getWeatherTrend(lng, lat)
        )
    }
    /**
     * level goes to the warnings endpoint unchanged, with lng and lat in the same order as the
     * trend call.
     */
    override fun getWeatherWarnings(lng:String, lat:String,level:String):Observable<e.j.b.m>{
        return FilterStatusHelper.filterStatus(
            ServiceFactory.create(WeatherApi::class.java).getWeatherWarnings(lng, lat,level)
        )
    }
}
