/*
 * Retrofit declarations of the home-weather endpoints, by region code and name or by longitude and
 * latitude; each returns the server's BaseResponse envelope, which DefaultWeatherModel unwraps.
 */
package com.selritro.weather.commonres.weather;

import com.melrivik.baselibrary.net.bean.BaseResponse;
import com.selritro.weather.commonres.bean.CityWeather;
import com.selritro.weather.commonres.bean.LiveWeatherBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The weather server's home weather, by city or by point, as DefaultWeatherModel asks for it. */
public interface DefaultWeatherService {
    @GET("weather/home")
    Observable<BaseResponse<CityWeather>> getCityWeather(@Query("code") String code, @Query("name") String name);

    /**
     * This method and getLiveWeather share the path and query names; only the type the reply is
     * parsed into differs.
     */
    @GET("weather/home/location")
    Observable<BaseResponse<CityWeather>> getLocationWeather(@Query("lng") String lng, @Query("lat") String lat, @Query("name") String name);

    @GET("weather/home/location")
    Observable<BaseResponse<LiveWeatherBean>> getLiveWeather(@Query("lng") String lng, @Query("lat") String lat, @Query("name") String name);
}
