package com.selritro.weather.weather.mvp.model.api;

import com.melrivik.baselibrary.net.bean.BaseResponse;
import com.selritro.weather.weather.mvp.model.bean.SpeakToken;
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The weather server's calls of the older weather pages. */
public interface ApiService {
    @GET("weather/trend")
    Observable<BaseResponse<WeatherTrendBean>> getTrendInfo(@Query("lng") String lng, @Query("lat") String lat);

    @GET("tts/token")
    Observable<BaseResponse<SpeakToken>> getTokenInfo();
}
