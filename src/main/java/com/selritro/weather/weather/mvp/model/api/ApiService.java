package com.selritro.weather.weather.mvp.model.api;

import com.melrivik.baselibrary.net.bean.BaseResponse;
import com.selritro.weather.commonres.bean.LiveWeatherBean;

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
}
