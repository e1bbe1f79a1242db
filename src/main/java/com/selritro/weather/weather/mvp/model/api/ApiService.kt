package com.selritro.weather.weather.mvp.model.api

import com.melrivik.baselibrary.net.bean.BaseResponse
import com.selritro.weather.commonres.bean.LiveWeatherBean
import com.selritro.weather.weather.mvp.model.bean.SpeakToken
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.Aqi
import com.selritro.weather.weather.net.bean.CityWeatherSearchBean
import com.selritro.weather.weather.net.bean.FifItemWeatherBean
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The older weather module's calls to the weather server (build/api.md), each answered by the endpoint that carries the same data. */
interface ApiService {
    @GET("weather/city/location")
    fun getCityWeather(@Query("lng") lng: String?, @Query("lat") lat: String?): Observable<BaseResponse<MapCityWeatherBean>>

    @GET("weather/city")
    fun getCityWeatherList(@Query("code") ids: String): Observable<BaseResponse<List<CityWeatherSearchBean>>>

    @GET("weather/trend")
    fun getTrendInfo(@Query("lng") lng: String?, @Query("lat") lat: String?): Observable<BaseResponse<WeatherTrendBean>>

    /** The radar frames around a point (a bare object: "status", "images"); the trend page's map. */
    @GET("map/radar")
    fun getWeatherWarnings(@Query("lng") lng: String?, @Query("lat") lat: String?, @Query("level") level: String?): Observable<com.google.gson.JsonObject>

    @GET("tts/token")
    fun getTokenInfo(): Observable<BaseResponse<SpeakToken>>

    /** The current conditions at a point: the home reply there (its homeDetail). */
    @GET("weather/home/location")
    fun getLiveWeather(@Query("lat") lat: String?, @Query("lng") lng: String?): Observable<BaseResponse<LiveWeatherBean>>

    /** Air quality at a point, with its 24 hours and 15 days (levels as names, days from yesterday). */
    @GET("air/location?shape=older")
    fun getAqi(@Query("lng") lng: String?, @Query("lat") lat: String?, @Query("code") code: String?): Observable<BaseResponse<Aqi>>

    /** A city's air quality with [hours] hours and [days] days (levels as names, days from yesterday). */
    @GET("air?shape=older")
    fun getAqiForecast(@Query("code") code: String?, @Query("hours") hours: String?, @Query("days") days: String?): Observable<BaseResponse<Aqi>>

    /** The monitoring stations of a city and around it. */
    @GET("air/stations")
    fun getAirPositions(@Query("code") code: String?): Observable<BaseResponse<List<AirPositionBean>>>

    /** A city's days, yesterday first (the 15-day detail page); hours as the page sends them. */
    @GET("weather/fifteen")
    fun getFifteenWeather(@Query("code") code: String?, @Query("hours") hours: String?): Observable<BaseResponse<List<FifItemWeatherBean>>>

    /** The days at a point, yesterday first (the 15-day detail page of the located city). */
    @GET("weather/fifteen/location")
    fun getFifteenWeatherDetails(@Query("lng") lng: String?, @Query("lat") lat: String?, @Query("code") code: String?): Observable<BaseResponse<List<FifItemWeatherBean>>>
}
