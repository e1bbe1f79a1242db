package com.selritro.weather.weather.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.selritro.weather.weather.mvp.model.bean.SpeakToken;
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean;

import io.reactivex.Observable;

/** The city feed's own data: the rain trend line and the speech token. */
public interface CityWeatherModel extends IModel {
    Observable<WeatherTrendBean> getWeatherTrend(String lng, String lat);

    Observable<SpeakToken> getSpeakToken();
}
