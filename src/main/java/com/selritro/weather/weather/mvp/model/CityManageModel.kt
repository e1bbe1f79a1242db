/*
 * Loads weather for saved cities, either one city by its coordinates or a batch by joined city
 * ids. Responses pass through FilterStatusHelper.filterStatus on the io scheduler. A private
 * Function class then turns them into UserWeatherCity results through CityRepository, so callers
 * get the entity type rather than the raw beans.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.weather.net.bean.CityWeatherSearchBean as CityWeatherData
import com.selritro.weather.weather.net.bean.MapCityWeatherBean as CityWeatherMapData
import com.selritro.weather.commonsdk.city.CityRepository
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.http.FilterStatusHelper
import com.selritro.weather.weather.mvp.model.api.ApiService
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@ActivityScope
class CityManageModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.CityManageModel {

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
     * 根据城市，获取城市天气实体
     */
    override fun getCityWeather(
        city: UserWeatherCity
    ): Observable<UserWeatherCity> {

        //城市id无效时返回空实体
        if (city.cityId < 1){
            // An id of 0 or below skips the network and emits a new UserWeatherCity in place of
            // the city passed in.
            return Observable.just(UserWeatherCity())
        }
       // CityWeatherMapper keeps the original city so the response for its longitude and latitude
       // can be merged into it.
       return FilterStatusHelper.filterStatus(mRepositoryManager
            .obtainRetrofitService(ApiService::class.java)
            .getCityWeather(city.cityLng,city.cityLat))
            .subscribeOn(Schedulers.io())
            .flatMap(CityWeatherMapper(city))
            .subscribeOn(Schedulers.io())
    }

    override fun getCityWeatherList(list: List<UserWeatherCity>):Observable<List<UserWeatherCity>> {
        // An empty list is sent back at once with no request.
        if (list.isEmpty()){
            return Observable.just(list)
        }
        //拼接城市id，以逗号分隔
        val stringBuffer = StringBuffer()
        // The ids keep the list's order so CityWeatherListMapper can pair them with the batch
        // response.
        val arrayList = ArrayList<Int>(list.size)
        list.forEachIndexed { index, city ->
            arrayList.add(city.cityId)
            // Only the first id is written without a leading comma, so ids 101, 205 and 309 become
            // "101,205,309".
            if (index == 0){
                stringBuffer.append(city.cityId.toString())
            }else{
                stringBuffer.append(",${city.cityId}")
            }
        }
       return FilterStatusHelper.filterStatus(mRepositoryManager.obtainRetrofitService(ApiService::class.java)
            .getCityWeatherList(stringBuffer.toString()))
            .subscribeOn(Schedulers.io())
            .flatMap(CityWeatherListMapper(arrayList))
           .subscribeOn(Schedulers.io())
    }


    /**
     * Hands the raw batch beans and the requested ids to CityRepository.mergeCityWeather, which
     * builds the emitted list.
     */
    private class CityWeatherListMapper(val ids:ArrayList<Int>) : Function<List<CityWeatherData>, Observable<List<UserWeatherCity>>> {
        override fun apply(t: List<CityWeatherData>): Observable<List<UserWeatherCity>> {
            return CityRepository.mergeCityWeather(t,ids)
        }
    }

    private class CityWeatherMapper(private val city:UserWeatherCity) : Function<CityWeatherMapData, Observable<UserWeatherCity>> {
        override fun apply(data: CityWeatherMapData): Observable<UserWeatherCity> {
            // Merges the kept city with the response through UserWeatherCity.withWeather before
            // wrapping it for flatMap.
            val result =  UserWeatherCity.withWeather(city,data)

            return CityRepository.toObservable(result)
        }

    }

}
