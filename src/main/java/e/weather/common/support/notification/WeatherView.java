package e.weather.common.support.notification;

import android.content.pm.PackageManager;

import com.jess.arms.mvp.IView;
import com.selritro.weather.commonres.bean.CityWeather;
import com.tbruyelle.rxpermissions2.RxPermissions;

/** What DefaultWeatherPresenter shows its weather on. */
public interface WeatherView extends IView {
    /** state: 0 fresh, 1 cached (offline or failed), 2 for stored coordinates without a fix. */
    void setWeather(CityWeather weather, int state);

    void onWeatherLoaded(CityWeather weather);

    void setError();

    void finishRefresh();

    void showLocationFailed();

    RxPermissions getRxPermissions();

    PackageManager getUsePackageManager();
}
