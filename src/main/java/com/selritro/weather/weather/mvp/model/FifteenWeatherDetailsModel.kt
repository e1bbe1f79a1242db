/*
 * Loads fifteen-day weather lists for a location, with both the summary and the detail request
 * going through the CacheProvider's list cache. The caller's up flag becomes EvictDynamicKey, so
 * true drops the cached list for that key and false lets a stored one be returned. Results are
 * then filtered by FilterStatusHelper.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.weather.mvp.model.api.ApiService
import com.selritro.weather.weather.mvp.model.api.CacheProvider
import com.selritro.weather.weather.net.bean.FifItemWeatherBean
import com.google.gson.Gson
import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import javax.inject.Inject

@ActivityScope
class FifteenWeatherDetailsModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.FifteenDetailsModel {
    @Inject
    @JvmField
    var gson: Gson? = null
    @Inject
    @JvmField
    var application: Application? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The cache key is lat alone, so lng has no effect on which entry is read, and the nullable
     * lat goes into the key unchanged.
     */
    override fun getFifteenWeather(
        lat: String?,
        lng:String,
        up: Boolean
    ): Observable<List<FifItemWeatherBean>> {
        return FilterStatusHelper.filterStatus(Observable.just(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getFifteenWeather(lat,lng))
            .flatMap{ listObservable ->
                mRepositoryManager.obtainCacheService(CacheProvider::class.java)
                    .cacheList(listObservable,DynamicKey(lat),
                    EvictDynamicKey(up)
                    )
                    .map{
                        // Unwraps the cached result to the bean list.
                        it.data
                    }
            }
        )

    }

    /**
     * The key is lat and lng joined with no separator, so "39.9" and "116.4" give "39.9116.4". The
     * time argument is not part of the key.
     */
    override fun getFifteenWeatherDetails(
        lat: String,
        lng: String,
        time: String,
        up:Boolean
    ): Observable<List<FifItemWeatherBean>> {
        return FilterStatusHelper.filterStatus(Observable.just(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getFifteenWeatherDetails(lat,lng,time))
            .flatMap{ listObservable ->
                mRepositoryManager.obtainCacheService(CacheProvider::class.java)
                    .cacheList(listObservable,DynamicKey(lat+lng),
                    EvictDynamicKey(up)
                    )
                    .map{
                        // Unwraps the cached result to the bean list.
                        it.data
                    }
            }
        )
    }
}
