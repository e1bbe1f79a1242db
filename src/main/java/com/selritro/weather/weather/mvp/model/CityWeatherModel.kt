/*
 * Provides a location's weather trend and a speech token. The trend goes straight through
 * FilterStatusHelper. For the token, the seconds elapsed since a stored request time are compared
 * with a stored expiry in seconds, and the API is called only once that expiry is exceeded.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.mvp.model.api.ApiService
import com.selritro.weather.weather.mvp.model.bean.SpeakToken
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import com.google.gson.Gson
import com.jess.arms.utils.LogUtils
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class CityWeatherModel @Inject constructor(repositoryManager: IRepositoryManager?) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.CityWeatherModel {
    @Inject
    @JvmField
    var gson: Gson? = null

    @Inject
    @JvmField
    var application: Application? = null

    override fun getWeatherTrend(lng: String, lat: String): Observable<WeatherTrendBean> {

        return FilterStatusHelper.filterStatus(
            mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getTrendInfo(lng,lat)
        )

    }

    override fun getSpeakToken(): Observable<SpeakToken> {
        var curTime: Long = System.currentTimeMillis()
        // Milliseconds since the stored request time, divided by 1000 into whole seconds. For
        // example, a current time of 10,000,000 and a stored time of 9,400,000 give 600.
        val durationRequestTime = (curTime - SpUtils.getLong("sp_voice_token_request_time")) / 1000
        val expireSecond = SpUtils.getLong("sp_voice_token_expire_second")
        LogUtils.debugInfo("getSpeakToken-->durationRequestTime:$durationRequestTime expireSecond:$expireSecond")
        var result:Observable<SpeakToken>
       // The test is strictly greater, so 600 elapsed seconds against an expiry of 600 still reuse
       // the stored token.
       if (durationRequestTime > expireSecond){
           LogUtils.debugInfo("getSpeakToken已经过期")
           result = FilterStatusHelper.filterStatus(
               mRepositoryManager
               .obtainRetrofitService(ApiService::class.java)
               .getTokenInfo()
           )
       }else{
           var token:SpeakToken?  = null
           LogUtils.debugInfo("getSpeakToken没过期")
           try {
               // Any exception while reading the stored object is swallowed and leaves token null
               // for the fallback below.
               token = SpUtils.getObject("sp_voice_token_object",SpeakToken::class.java)
           }catch (e:Exception){
           }
           if (token == null){
               // When nothing is stored, an empty placeholder token is emitted instead of an
               // error.
               token = SpeakToken("","",0,0)
           }
           // Each token from the stored path, placeholder included, gets expire set to -1 before
           // it is emitted.
           token.expire = -1
           result = Observable.just(token)
       }
       return result
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
