package com.selritro.weather.weather.mvp.model.api;

import com.melrivik.baselibrary.net.bean.BaseResponse;
import com.selritro.weather.commonres.bean.LiveWeatherBean;
import com.selritro.weather.weather.net.bean.AirPositionBean;
import com.selritro.weather.weather.net.bean.Aqi;
import com.selritro.weather.weather.net.bean.FifItemWeatherBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The older generation's weather server calls (Retrofit on the weather.server base URL), each
 * answered by the endpoint of the program's Api that carries the same data.
 */
public interface ApiService {
    /** The current conditions at a point: the home reply there (its homeDetail). */
    @GET("weather/home/location")
    Observable<BaseResponse<LiveWeatherBean>> getLiveWeather(@Query("lat") String lat, @Query("lng") String lng);

    /** Air quality at a point, with its 24 hours and 15 days (levels as names, days from yesterday). */
    @GET("air/location?shape=older")
    Observable<BaseResponse<Aqi>> getAqi(@Query("lng") String lng, @Query("lat") String lat, @Query("code") String code);

    /** A city's air quality with [hours] hours and [days] days (levels as names, days from yesterday). */
    @GET("air?shape=older")
    Observable<BaseResponse<Aqi>> getAqiForecast(@Query("code") String code, @Query("hours") String hours, @Query("days") String days);

    /** The monitoring stations of a city and around it. */
    @GET("air/stations")
    Observable<BaseResponse<List<AirPositionBean>>> getAirPositions(@Query("code") String code);

    /** A city's days, yesterday first (the 15-day detail page); hours as the page sends them. */
    @GET("weather/fifteen")
    Observable<BaseResponse<List<FifItemWeatherBean>>> getFifteenWeather(@Query("code") String code, @Query("hours") String hours);

    /** The days at a point, yesterday first (the 15-day detail page of the located city). */
    @GET("weather/fifteen/location")
    Observable<BaseResponse<List<FifItemWeatherBean>>> getFifteenWeatherDetails(@Query("lng") String lng, @Query("lat") String lat, @Query("code") String code);
}
