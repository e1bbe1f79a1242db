/*
 * View callbacks for the city feed: the speech token arrives with the text to speak, the rain
 * trend comes with its own failure call, errors come as a Throwable, and setWeatherViewState pairs
 * an action code with a CityWeather.
 */
package com.selritro.weather.weather.mvp.contract;

import com.jess.arms.mvp.IView;
import com.selritro.weather.commonres.bean.CityWeather;
import com.selritro.weather.weather.mvp.model.bean.SpeakToken;
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean;

/** What CityWeatherPresenter shows on the city feed. */
public interface CityWeatherView extends IView {
    void fetchSpeakTokenInfo(SpeakToken speakToken, String content);

    void showErrorTips(Throwable throwable);

    void showTrendFail();

    void showWeatherTrendInfo(WeatherTrendBean weatherTrendBean);

    void setWeatherViewState(int actionCode, CityWeather cityWeather);
}
