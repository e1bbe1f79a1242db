package lib.weather.base.module.contract;

import com.jess.arms.mvp.IModel;
import com.selritro.weather.commonres.bean.CityWeather;
import com.selritro.weather.commonres.bean.LiveWeatherBean;

import io.reactivex.Observable;

/** Where DefaultWeatherPresenter gets its weather. */
public interface WeatherRepository extends IModel {
    /**
     * This and the two lookups below each return an Rx stream of one kind of weather: a city's by
     * its id and name, then a location's and its live weather by longitude and latitude given as
     * text.
     */
    Observable<CityWeather> getCityWeather(String cityId, String cityName);

    Observable<CityWeather> getLocationWeather(String lng, String lat);

    Observable<LiveWeatherBean> getLiveWeather(String lng, String lat);
}
