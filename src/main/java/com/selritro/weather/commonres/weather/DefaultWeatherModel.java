/*
 * Wraps the weather server's three home-weather calls so that each emits only the unwrapped data.
 * Every method fetches the Retrofit service from the repository manager and passes the reply
 * through FilterStatusHelper.filterStatus, so a code other than 200, or missing data, arrives as
 * an ApiException error.
 */
package com.selritro.weather.commonres.weather;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.selritro.weather.commonres.bean.CityWeather;
import com.selritro.weather.commonres.bean.LiveWeatherBean;
import com.selritro.weather.commonsdk.http.FilterStatusHelper;

import io.reactivex.Observable;
import lib.weather.base.module.contract.WeatherRepository;

/** DefaultWeatherPresenter's model: the weather server's replies through the repository manager. */
public class DefaultWeatherModel extends BaseModel implements WeatherRepository {

    public DefaultWeatherModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * No field holds the service, so the repository manager is asked for it again on each call.
     */
    private DefaultWeatherService service() {
        return mRepositoryManager.obtainRetrofitService(DefaultWeatherService.class);
    }

    @Override
    public Observable<CityWeather> getCityWeather(String cityId, String cityName) {
        return FilterStatusHelper.filterStatus(service().getCityWeather(cityId, cityName));
    }

    @Override
    public Observable<CityWeather> getLocationWeather(String lng, String lat) {
        // Point lookups send an empty name; getLiveWeather hits this same endpoint but parses the
        // reply as LiveWeatherBean.
        return FilterStatusHelper.filterStatus(service().getLocationWeather(lng, lat, ""));
    }

    @Override
    public Observable<LiveWeatherBean> getLiveWeather(String lng, String lat) {
        return FilterStatusHelper.filterStatus(service().getLiveWeather(lng, lat, ""));
    }
}
