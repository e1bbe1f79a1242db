package e.y.a.b.e;

import android.content.Context;

import com.melrivik.baselibrary.common.CommonUtils;
import com.selritro.weather.commonsdk.bean.WeatherHotCity;
import com.selritro.weather.weather.ext.AppExtKt;
import com.selritro.weather.weather.net.bean.ControlBean;

import java.util.ArrayList;
import java.util.List;

import app.weather.common.db.entity.UserWeatherCity;
import io.reactivex.Observable;

/** The preference keys kept per city by the location and weather code. */
public final class LocationCacheKeys {
    private LocationCacheKeys() {
    }

    /** The control config's hot cities (ControlBean.hot_city), as the program's city picker lists them. */
    public static Observable<List<WeatherHotCity>> getHotCities(Context context) {
        return Observable.fromCallable(() -> {
            List<WeatherHotCity> hot = new ArrayList<>();
            for (ControlBean.HotCityBean bean : CommonUtils.INSTANCE.notNullList(AppExtKt.getControlBean().getHot_city())) {
                hot.add(new WeatherHotCity(Integer.parseInt(bean.getCode()), bean.getTitle()));
            }
            return hot;
        });
    }

    /** When the city's weather was last spoken (its speech is cached until this is old). */
    public static String cacheKey(UserWeatherCity city) {
        return "sp_city_voice_time_" + city.getCityCode() + "_" + city.getCityName();
    }

    /** When the city's weather was last requested. */
    public static String requestTimeKey(UserWeatherCity city) {
        return "sp_city_request_time_" + city.getCityCode() + "_" + city.getCityName();
    }
}
