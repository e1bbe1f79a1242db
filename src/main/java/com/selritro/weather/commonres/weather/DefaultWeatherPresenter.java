/*
 * Presenter that loads weather for a saved city or the GPS location city and hands each result to
 * the view. Every load first checks a five-minute cache in SpUtils. On a miss it calls the
 * repository, stamps and stores the result, and pushes it to the view; on a network failure it
 * falls back to the cached copy. For the location city it can first start a one-shot listener on
 * LocationManager, which then reads the location city from CityRepository before loading.
 * onDestroy removes any listener still registered.
 */
package com.selritro.weather.commonres.weather;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.BasePresenter;
import com.selritro.weather.commonres.bean.CityWeather;
import com.selritro.weather.commonres.bean.GpsBean;
import com.selritro.weather.commonres.bean.LiveWeatherBean;
import com.selritro.weather.commonsdk.app.App;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.selritro.weather.commonsdk.city.CityRepository;
import app.weather.common.db.entity.UserWeatherCity;
import com.selritro.weather.commonsdk.utils.LocationUtils;
import lib.weather.app.common.util.RxUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;
import com.selritro.weather.commonsdk.utils.toast.ToastUtils;
import lib.weather.base.module.contract.WeatherRepository;
import e.weather.common.support.notification.WeatherView;
import e.y.a.b.e.LocationCacheKeys;
import e.y.a.b.e.LocationManager;
import lib.weather.app.common.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The second argument of setWeather is 0 for fresh or GPS-located data. It is 1 when offline or
 * when showing a cached copy after a failure, and 2 when the location city loads without an active
 * fix.
 */
public class DefaultWeatherPresenter extends BasePresenter<WeatherRepository, WeatherView> {
    /**
     * Passed to both ErrorHandleSubscriber instances so repository failures also reach the shared
     * error handler before the onError fallbacks run.
     */
    public RxErrorHandler errorHandler;
    /**
     * The callback most recently registered with LocationManager; startLocationListener replaces
     * it, and removal does not null it, so removeLocationListener may run repeatedly on the same
     * instance.
     */
    public DefaultWeatherPresenter.GpsLocationCallback locationListener;

    //region 初始化
    @Inject
    public DefaultWeatherPresenter(WeatherRepository model, WeatherView rootView, RxErrorHandler errorHandler) {
        super(model, rootView);
        this.errorHandler = errorHandler;
    }
    //endregion 初始化

    //region 生命周期接口
    @Override
    public void onDestroy() {
        // LocationManager is obtained through getInstance and keeps the listener, and the inner
        // GpsLocationCallback holds a reference to this presenter, so it is unregistered before
        // the base class tears down.
        removeLocationListener();
        super.onDestroy();
    }
    //endregion 生命周期接口

    //region 公共方法
    /**
     * 主动刷新
     */
    public void requestWeather(final UserWeatherCity userCity, boolean refresh) {
        // Routes by city type: a location city with refresh goes to refreshGpsWeather, a location
        // city without refresh goes to refreshWeatherData(city, false), and any other city goes to
        // the cached or network city fetch.
        if (userCity == null) {
            return;
        }
        if (userCity.isLocationCity()) {
            if (refresh) {
                refreshGpsWeather(userCity);
            } else {
                refreshWeatherData(userCity, refresh);
            }
        } else {
            fetchCityWeather(userCity, refresh);
        }
    }

    /**
     * 是否有定位权限
     */
    public boolean hasLocationPermission() {
        // With no view there is no RxPermissions instance to ask, so permission is reported as
        // missing.
        if (mRootView == null) {
            return false;
        }
        try {
            RxPermissions rxPermissions = mRootView.getRxPermissions();
            // Both fine and coarse must be granted; unlike hasLocationAccess this does not check
            // whether the device location service is on.
            if (rxPermissions != null && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //region 定位相关


    public void observeLocationChanges() {
        // Each city emitted by CityRepository is fetched without forcing a refresh, so a change
        // within five minutes of a cached load reuses that cache; errors are ignored and the
        // subscription is released with the presenter.
        addDispose(CityRepository.observeCityChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserWeatherCity>() {
            @Override
            public void accept(UserWeatherCity userWeatherCity) {
                fetchCityWeather(userWeatherCity, false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    public final boolean hasLocationAccess() {
        if (mRootView == null) {
            return false;
        }
        try {
            // Queries the package manager directly for the fixed package name rather than going
            // through RxPermissions, and also requires the location service to be enabled; any
            // exception yields false.
            PackageManager pm = mRootView.getUsePackageManager();
            boolean fineLocationAvailable = (pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    "com.selritro.weather") == PackageManager.PERMISSION_GRANTED);
            boolean coarseLocationAvailable = (pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                    "com.selritro.weather") == PackageManager.PERMISSION_GRANTED);
            if (fineLocationAvailable && coarseLocationAvailable && LocationUtils.isLocationEnabled(App.context)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 界面仍附着时，带上网络、权限和定位服务状态请求定位
     */
    public void requestLocationIfVisible() {
        if (mRootView != null && mRootView instanceof Fragment
                && !((Fragment) mRootView).isDetached() && !((Fragment) mRootView).isRemoving()) {
            // Runs only while the view is a Fragment that is neither detached nor being removed;
            // any other view type never triggers a request.
            LocationManager.requestLocation(NetworkUtils.isConnected(App.context),
                    hasLocationPermission(), LocationUtils.isLocationEnabled(App.context), false);
        }
    }

    /**
     * 移除定位监听
     */
    public void removeLocationListener() {
        if (locationListener != null) {
            LocationManager.getInstance(App.context).removeLocationListener(locationListener);
        }
    }

    public void loadSavedCityIfAdded() {
        // The shared-preference flag defaults to false, so city-change observation starts only
        // after a city has been added or a location fetched.
        if (SpUtils.getBoolean("sp_has_add_city_or_fetch_location", false)) {
            observeLocationChanges();
        }
    }


    public final void fetchCityWeather(final UserWeatherCity userWeatherCity, final boolean refresh) {
        addDispose(Observable.create(new ObservableOnSubscribe<CityWeather>() {
            @Override
            public void subscribe(ObservableEmitter<CityWeather> emitter) throws Exception {
                String cityKey = "REQUESTINDEXDATA_" + userWeatherCity.getCityId() + "_" + userWeatherCity.getCityName();
                // The cache key combines id and name, e.g. id 101 and name "A" gives
                // "REQUESTINDEXDATA_101_A", so a renamed city misses its old cache.
                CityWeather weather = SpUtils.getObject(cityKey, CityWeather.class);
                // 五分钟内的缓存直接使用
                if (!refresh && weather != null && Math.abs(System.currentTimeMillis() - weather.getRequestDate()) < 300000L && mRootView != null) {
                    // A cached value is used only without refresh, while the view exists, and when
                    // its request time is within 300000 ms of now in either direction.
                    emitter.onNext(weather);
                    emitter.onComplete();
                    return;
                }
                // On a miss nothing is emitted here; loadCityWeather runs its own subscription and
                // updates the view itself, so the consumer below handles only cache hits.
                loadCityWeather(userWeatherCity, cityKey, weather, refresh);
                emitter.onComplete();
            }
        }).compose(RxUtils.applySchedulers()).subscribe(new Consumer<CityWeather>() {
            @Override
            public void accept(CityWeather weather) throws Exception {
                weather.setDefaultCity(userWeatherCity.getDefaultCity());
                // A cache hit is shown as mode 0 when online and mode 1 when offline.
                if (NetworkUtils.isConnected(App.context)) {
                    mRootView.setWeather(weather, 0);
                    mRootView.onWeatherLoaded(weather);
                } else {
                    mRootView.setWeather(weather, 1);
                    mRootView.onWeatherLoaded(weather);
                }
            }
        }));
    }

    public final void loadGpsCityWeather(final UserWeatherCity userCity, final boolean isLocation, final boolean refresh) {
        addDispose(Observable.create(new ObservableOnSubscribe<CityWeather>() {
            @Override
            public void subscribe(ObservableEmitter<CityWeather> emitter) throws Exception {
                String cityName = userCity.getCityName();
                String cityLocationDistrict = userCity.getLocationDistrict();
                String cityLng = userCity.getLng();
                String cityLat = userCity.getLat();
                // The GPS cache is keyed by coordinates, e.g. lng "116.4" and lat "39.9" gives
                // "GPS_CITY_WEATHER_CACHE_116.4_39.9", so a new position starts with an empty
                // cache.
                String cityKey = "GPS_CITY_WEATHER_CACHE" + "_" + cityLng + "_" + cityLat;
                CityWeather weather = SpUtils.getObject(cityKey, CityWeather.class);
                if (!refresh && weather != null && Math.abs(System.currentTimeMillis() - weather.getRequestDate()) < 300000L && mRootView != null) {
                    emitter.onNext(weather);
                    emitter.onComplete();
                    return;
                }
                // As with the city fetch, a miss emits nothing; requestGpsCityWeather reports to
                // the view directly and this observable only completes.
                requestGpsCityWeather(cityLng, cityLat, userCity, cityName, cityLocationDistrict, cityKey, isLocation, refresh, weather);
                emitter.onComplete();
            }
        }).compose(RxUtils.applySchedulers()).subscribe(new Consumer<CityWeather>() {
            @Override
            public void accept(CityWeather weather) throws Exception {
                weather.setDefaultCity(userCity.getDefaultCity());
                // For a cache hit, isLocation chooses mode 0 versus 2 when online; offline always
                // uses mode 1.
                if (isLocation) {
                    if (NetworkUtils.isConnected(App.context)) {
                        mRootView.setWeather(weather, 0);
                        mRootView.onWeatherLoaded(weather);
                    } else {
                        mRootView.setWeather(weather, 1);
                        mRootView.onWeatherLoaded(weather);
                    }
                } else {
                    if (NetworkUtils.isConnected(App.context)) {
                        mRootView.setWeather(weather, 2);
                        mRootView.onWeatherLoaded(weather);
                    } else {
                        mRootView.setWeather(weather, 1);
                        mRootView.onWeatherLoaded(weather);
                    }
                }
            }
        }));
    }
    //endregion 定位相关
    //endregion 公共方法

    //region gps 定位-城市 天气数据拉取
    public class GpsLocationCallback implements LocationManager.LocationListener {
        /**
         * Set once before registration and read when the first location arrives, becoming the
         * refresh flag for the following load.
         */
        public boolean forceRefresh = false;

        public void setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void onLocationChanged(final GpsBean gps, final boolean isLocating) {
            // The location itself is not used; the location city is read back from CityRepository
            // and loaded according to isLocating.
            subscribeLocation(isLocating, forceRefresh);
            // Unregistering after the first callback makes the listener one-shot, so each
            // startLocation yields one weather load.
            removeLocationListener();
        }
    }

    public void startLocationListener(boolean refresh) {
        // Removing the previous callback first keeps at most one of this presenter's listeners
        // registered.
        removeLocationListener();
        locationListener = new GpsLocationCallback();
        if (refresh) {
            locationListener.setForceRefresh(true);
        }
        LocationManager.getInstance(App.context).addLocationListener(locationListener);
    }
    //endregion gps 定位-城市 天气数据拉取

    //region 内部方法
    public final void loadCityWeather(final UserWeatherCity weatherCity, final String cityKey, final CityWeather cacheWeather, final boolean refresh) {
        // This subscription is not added to the presenter's disposables, so it can still deliver
        // after the view goes away; the callbacks guard on mRootView for that reason.
        mModel.getCityWeather(String.valueOf(weatherCity.getCityId()), weatherCity.getCityName()).compose(RxUtils.applySchedulers()).subscribe(new ErrorHandleSubscriber<CityWeather>(errorHandler) {
            @Override
            public void onNext(CityWeather cityWeather) {
                if (mRootView != null) {
                    //请求当天实况数据
                    prefetchLiveWeather(weatherCity.getLng(), weatherCity.getLat(), weatherCity.getCityName());
                    //清零该城市的记录时间
                    SpUtils.putLong(LocationCacheKeys.requestTimeKey(weatherCity), 0L);
                    // The response is tagged with the requesting city's name, district and
                    // coordinates before caching, so the stored copy describes the city that was
                    // asked for.
                    cityWeather.setCityName(weatherCity.getCityName());
                    cityWeather.setLocationDistrict(weatherCity.getLocationDistrict());
                    cityWeather.setCityLng(weatherCity.getLng());
                    cityWeather.setCityLat(weatherCity.getLat());
                    // Stamping the request time here is what makes the five-minute check in
                    // fetchCityWeather pass on the next call.
                    cityWeather.setRequestDate(System.currentTimeMillis());
                    cityWeather.setDefaultCity(weatherCity.getDefaultCity());
                    SpUtils.putObject(cityKey, cityWeather);
                    mRootView.setWeather(cityWeather, 0);
                    mRootView.onWeatherLoaded(cityWeather);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mRootView != null) {
                    // On failure the value read before the request is shown as mode 1. That value
                    // can be stale or expired, since it is used regardless of age. Without one the
                    // view shows its error state; a toast appears only for user-driven refreshes.
                    if (cacheWeather != null) {
                        cacheWeather.setDefaultCity(weatherCity.getDefaultCity());
                        mRootView.setWeather(cacheWeather, 1);
                        mRootView.onWeatherLoaded(cacheWeather);
                    } else {
                        mRootView.setError();
                    }
                    if (refresh) {
                        ToastUtils.show(App.context, "数据获取失败，请重试");
                    }
                    mRootView.finishRefresh();
                }
            }
        });
    }


    public final void requestGpsCityWeather(final String cityLng, final String cityLat, final UserWeatherCity userLocation, final String cityName, final String cityLocationDistrict, final String cacheKey, final boolean isLocationing, final boolean refresh, final CityWeather cacheData) {
        // Same flow as loadCityWeather but keyed by coordinates. The view mode depends on whether
        // a live fix was obtained.
        mModel.getLocationWeather(cityLng, cityLat).compose(RxUtils.applySchedulers()).subscribe(new ErrorHandleSubscriber<CityWeather>(errorHandler) {
            @Override
            public void onError(Throwable e) {
                if (mRootView != null) {
                    if (cacheData != null) {
                        cacheData.setDefaultCity(userLocation.getDefaultCity());
                        mRootView.setWeather(cacheData, 1);
                        mRootView.onWeatherLoaded(cacheData);
                    } else {
                        mRootView.setError();
                    }
                    if (refresh) {
                        ToastUtils.show(App.context, "数据获取失败，请重试");
                    }
                    mRootView.finishRefresh();
                }
            }

            @Override
            public void onNext(CityWeather cityWeather) {
                if (mRootView != null) {
                    //预请求当前状态预报
                    prefetchLiveWeather(cityLng, cityLat, userLocation.getCityName());
                    //清零该城市的记录时间
                    SpUtils.putLong(LocationCacheKeys.requestTimeKey(userLocation), 0L);
                    cityWeather.setCityName(cityName);
                    cityWeather.setLocationDistrict(cityLocationDistrict);
                    cityWeather.setCityLng(cityLng);
                    cityWeather.setCityLat(cityLat);
                    //默认城市
                    cityWeather.setDefaultCity(userLocation.getDefaultCity());
                    // cacheWeather stamps the current time before storing, which
                    // loadGpsCityWeather's five-minute check relies on.
                    cacheWeather(cacheKey, cityWeather);

                    if (isLocationing) {
                        mRootView.setWeather(cityWeather, 0);
                        mRootView.onWeatherLoaded(cityWeather);
                    } else {
                        mRootView.setWeather(cityWeather, 2);
                        mRootView.onWeatherLoaded(cityWeather);
                    }
                    // Without a live fix the view is told location failed on every success, with
                    // an extra toast only when the user asked for a refresh.
                    if (refresh && !isLocationing) {
                        ToastUtils.show(App.context, "GPS定位失败");
                    }
                    if (!isLocationing) {
                        mRootView.showLocationFailed();
                    }
                }
            }
        });
    }

    /**
     * The third parameter is appended to the storage key; both callers pass a city name, so live
     * weather is stored per city name.
     */
    public void prefetchLiveWeather(final String lng, final String lat, final String cityKey) {
        addDispose(mModel.getLiveWeather(lng, lat)//预请求实时天气并持久化
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<LiveWeatherBean>() {
                    @Override
                    public void accept(LiveWeatherBean liveWeatherBean) throws Exception {
                        // Runs on the io scheduler with no switch back to the main thread, so only
                        // preferences are written here, never the view.
                        SpUtils.putObject("sp_live_weather_object" + cityKey, liveWeatherBean);
                        // The flag records only the outcome of the most recent prefetch; a later
                        // success clears an earlier failure.
                        SpUtils.putBoolean("sp_prefetch_live_fail", false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SpUtils.putBoolean("sp_prefetch_live_fail", true);
                    }
                }));
    }

    public void cacheWeather(String key, CityWeather weather) {
        // Overwrites any request date already on the object, so the stored time is when it was
        // cached.
        weather.setRequestDate(System.currentTimeMillis());
        SpUtils.putObject(key, weather);
    }

    public final void subscribeLocation(final boolean isLocationing, final boolean refresh) {
        addDispose(CityRepository.getLocationCity().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserWeatherCity>() {
            @Override
            public void accept(UserWeatherCity city) throws Exception {

                // An empty city name means no usable location city. The error state is shown, and
                // location failure is reported only when online and not in a locating flow.
                if (TextUtils.isEmpty(city.getCityName())) {
                    if (mRootView != null) {
                        mRootView.setError();
                        if (NetworkUtils.isConnected(App.context) && !isLocationing) {
                            mRootView.showLocationFailed();
                        }
                    }
                } else {
                    // In a locating flow the load goes back through refreshWeatherData, which may
                    // start another location if the stored location time is stale.
                    if (isLocationing) {
                        refreshWeatherData(city, refresh);
                    } else {
                        loadGpsCityWeather(city, false, refresh);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mRootView != null) {
                    mRootView.setError();
                }
            }
        }));
    }

    public final void refreshGpsWeather(UserWeatherCity cityLocation) {
        if (cityLocation == null) {
            return;
        }
        // Without permissions and an enabled location service, the location city is loaded as mode
        // 2 and the view then reports location failure.
        if (hasLocationAccess()) {
            long lastLocationTime = cityLocation.getLocationTime();
            // A fresh fix is requested only when the last location time is nonzero and at least
            // 300000 ms old. For example, a time 360000 ms ago starts location, while 0 or 120000
            // ms ago loads the stored coordinates instead.
            if (Math.abs(System.currentTimeMillis() - lastLocationTime) >= 300000L && lastLocationTime != 0L) {
                startLocationListener(true);
                LocationManager.getInstance(App.context).startLocation();
            } else {
                loadGpsCityWeather(cityLocation, true, true);
            }
        } else {
            loadGpsCityWeather(cityLocation, false, true);
        }
    }

    public final void refreshWeatherData(UserWeatherCity weatherCity, boolean refresh) {
        if (weatherCity == null) {
            return;
        }
        long lastLocationTime = weatherCity.getLocationTime();
        // A missing view also forces the location path, even when the last location is recent.
        if ((Math.abs(System.currentTimeMillis() - lastLocationTime) >= 300000L && lastLocationTime != 0L) || mRootView == null) {
            if (hasLocationAccess()) {
                startLocationListener(refresh);
                LocationManager.getInstance(App.context).startLocation();
            } else {
                loadGpsCityWeather(weatherCity, false, refresh);
            }
        } else {
            // With a recent or zero location time, stored coordinates are reused, and current
            // access decides between mode 0 and mode 2 when online.
            loadGpsCityWeather(weatherCity, hasLocationAccess(), refresh);
        }
    }
    //endregion 内部方法
}
