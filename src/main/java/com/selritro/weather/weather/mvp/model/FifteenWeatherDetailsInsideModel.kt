/*
 * Fragment-scoped AQI source with the same two methods as AirModel. Each wraps the ApiService
 * Observable, passes it to the RxCache CacheProvider under a location key without evicting,
 * unwraps the cached data and filters it with FilterStatusHelper.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.weather.mvp.model.api.ApiService
import com.selritro.weather.weather.mvp.model.api.CacheProvider
import com.selritro.weather.weather.net.bean.Aqi
import com.google.gson.Gson
import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import javax.inject.Inject

@FragmentScope
class FifteenWeatherDetailsInsideModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.FifteenInsideModel {

    @Inject
    @JvmField
    var gson: Gson? = null
    @Inject
    @JvmField
    var application: Application? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getAqi(lng: String, lat: String, code: String): Observable<Aqi> {

        // The key is lng followed by lat with no separator, the same key AirModel.getAqi builds
        // for the same cache method.
        return FilterStatusHelper.filterStatus(Observable.just(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getAqi(lng, lat, code))
            .flatMap{ listObservable ->
                mRepositoryManager.obtainCacheService(CacheProvider::class.java)
                    .cache(listObservable, DynamicKey(lng + lat),
                        EvictDynamicKey(false)
                    )
                    .map{
                        // Extracts the Aqi payload from the cache result.
                        it.data
                    }
            }
        )

    }

    override fun getAqiForecast(p: String): Observable<Aqi> {
        // Differs from AirModel.getAqiForecast only in the last fixed argument, "1" in place of
        // "15", yet both use DynamicKey(p) on the same cache method.
        return FilterStatusHelper.filterStatus(Observable.just(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getAqiForecast(p, "24", "1"))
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
