package com.selritro.weather.weather.mvp.model.api

import com.melrivik.baselibrary.net.bean.BaseResponse
import com.selritro.weather.weather.mvp.model.bean.SpeakToken
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import com.selritro.weather.weather.net.bean.CityWeatherSearchBean
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The older weather module's calls to the weather server (build/api.md). */
interface ApiService {
    @GET("weather/city/location")
    fun getCityWeather(@Query("lng") lng: String?, @Query("lat") lat: String?): Observable<BaseResponse<MapCityWeatherBean>>

    @GET("weather/city")
    fun getCityWeatherList(@Query("code") ids: String): Observable<BaseResponse<List<CityWeatherSearchBean>>>

    @GET("weather/trend")
    fun getTrendInfo(@Query("lng") lng: String?, @Query("lat") lat: String?): Observable<BaseResponse<WeatherTrendBean>>

    @GET("tts/token")
    fun getTokenInfo(): Observable<BaseResponse<SpeakToken>>
}

