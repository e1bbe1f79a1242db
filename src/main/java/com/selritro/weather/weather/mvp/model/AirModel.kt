/*
 * Supplies air-quality data to an activity. Monitoring positions for a city come straight from the
 * Retrofit ApiService, while current and forecast AQI go through the RxCache CacheProvider under a
 * per-location key. Each result passes through FilterStatusHelper.filterStatus before it reaches
 * the caller.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.weather.mvp.model.api.ApiService
import com.selritro.weather.weather.mvp.model.api.CacheProvider
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.Aqi
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import javax.inject.Inject

@ActivityScope
class AirModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.AirModel {
    @Inject
    @JvmField
    var gson: Gson? = null
    @Inject
    @JvmField
    var application: Application? = null

    override fun getAirPositions(city: String): Observable<List<AirPositionBean>> {
        // The request is subscribed on the io scheduler, so the network call runs off the calling
        // thread.
        return FilterStatusHelper.filterStatus(
            mRepositoryManager.obtainRetrofitService(ApiService::class.java)
                .getAirPositions(city)
        )
            .subscribeOn(Schedulers.io())
    }


    override fun onDestroy() {
        super.onDestroy()

    }
    override fun getAqi(lng: String, lat: String, code: String): Observable<Aqi> {

        // The Retrofit Observable is wrapped in Observable.just so flatMap can hand it to the
        // cache service. The key is lng and lat joined with no separator, so "116.4" and "39.9"
        // give "116.439.9", and EvictDynamicKey(false) keeps any entry already cached under that
        // key.
        return FilterStatusHelper.filterStatus(Observable.just(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getAqi(lng, lat, code))
            .flatMap{ listObservable ->
                mRepositoryManager.obtainCacheService(CacheProvider::class.java)
                    .cache(listObservable, DynamicKey(lng + lat),
                        EvictDynamicKey(false)
                    )
                    .map{
                        // Unwraps the cache service's result to the Aqi payload it carries.
                        it.data
                    }
            }
        )
    }
    override fun getAqiForecast(p: String): Observable<Aqi> {
        // Uses the same cache path as getAqi, but the key is p alone and two fixed string
        // arguments go to getAqiForecast.
        return FilterStatusHelper.filterStatus(Observable.just(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getAqiForecast(p, "24", "15"))
            .flatMap{ listObservable ->
                mRepositoryManager.obtainCacheService(CacheProvider::class.java)
                    .cache(listObservable, DynamicKey(p),
                        EvictDynamicKey(false)
                    )
                    .map{
                        it.data
                    }
            }
        )
    }
}
