/*
 * Drives the city-management screen. It reads the stored user cities from CityRepository,
 * separates the location city from the others and wraps every city in a CityDataBean for the view.
 * When the device is connected and either the stored request time has expired under
 * isRequestExpired with 300 or some city lacks coordinates, it also asks the model for fresh
 * weather. The other methods react to view actions: checking the city limit before adding a city,
 * prompting for location, locating, and refreshing or removing a city and then telling the view.
 * Every subscription goes through addDispose, and results are observed on the main thread.
 */
package com.selritro.weather.weather.mvp.presenter

import android.Manifest
import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.module_weather.R
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.mvp.model.bean.CityDataBean
import com.selritro.weather.weather.mvp.ui.fragment.WeatherFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.utils.LogUtils
import lib.weather.app.common.util.NetworkUtils
import lib.weather.app.common.util.PreferenceUtils
import com.selritro.weather.commonsdk.city.CityRepository
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.LocationUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import com.selritro.weather.weather.mvp.contract.CityManageModel
import com.selritro.weather.weather.mvp.contract.CityManageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

/**
 * 城市管理
 */
@ActivityScope
class CityManagePresenter @Inject constructor(model: CityManageModel, rootView: CityManageView) :
        BasePresenter<CityManageModel, CityManageView>(model, rootView) {
    @Inject
    @JvmField
    var errorHandler: RxErrorHandler? = null

    /**
     * Context for the network checks and string lookups below; it is cleared in onDestroy, and
     * lookups after that yield null.
     */
    @Inject
    @JvmField
    var application: Application? = null

    @Inject
    @JvmField
    var appManager: AppManager? = null

    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null

    /**
     * Rebuilt from the view on each showAddCityTips or locateCurrentCity call, and used only to
     * ask whether location permissions are already granted.
     */
    private var permissions: RxPermissions? = null

    /**
     * 获取城市管理城市列表
     */
    fun loadCityManageData() {
        LogUtils.debugInfo("getCityManageData==>")
        // Connectivity is read once, before the query, so the branch in subscribe uses the state
        // at call time.
        val hasNetwork = NetworkUtils.isConnected(application)
        var cityLngLatEmpty = false
        val cityList = ArrayList<UserWeatherCity>()
        // These are filled inside map and read in subscribe. userCity keeps its
        // default-constructed instance when no city has isLocationCity set.
        var userCity = UserWeatherCity()
        addDispose(CityRepository.getUserCities()
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map { list ->
                    val cityDataList = ArrayList<CityDataBean>()
                    // Every city, the location city included, becomes a bean in stored order. Only
                    // non-location cities go to cityList, and if several are flagged, the last
                    // location city seen wins.
                    list.forEach {
                        if (it.isLocationCity) {
                            //定位城市
                            userCity = it
                        } else {
                            cityList.add(it)
                        }
                        // A single city with an empty latitude or longitude is enough to force the
                        // remote refresh below, even before expiry.
                        if (TextUtils.isEmpty(it.cityLat) || TextUtils.isEmpty(it.cityLng)) {
                            cityLngLatEmpty = true
                        }
                        cityDataList.add(CityDataBean(it))
                    }
                    cityDataList
                }
                ?.subscribe { list ->
                    val expired = PreferenceUtils.isRequestExpired("sp_city_manage_request_time", 300)
                    // For example, connected, not expired and one city without lng gives true.
                    // When offline, control always takes the else branch.
                    if (hasNetwork && (expired || cityLngLatEmpty)) {
                        // zip waits for both the location city's weather and the list's weather.
                        // It puts the other cities first and the location city last, so the
                        // refreshed order can differ from the stored order. CityDataWrapper then
                        // wraps the result for a second showCityList.
                        addDispose(Observable.zip(mModel?.getCityWeather(userCity), mModel?.getCityWeatherList(cityList), BiFunction<UserWeatherCity, List<UserWeatherCity>, MutableList<UserWeatherCity>> { u, c ->
                            val resultList = ArrayList<UserWeatherCity>()
                            // A null or empty list result still yields a one-element list that
                            // holds only the location city.
                            if (!c.isNullOrEmpty()) {
                                resultList.addAll(c)
                            }
                            resultList.add(u)
                            return@BiFunction resultList
                        })
                                ?.map(CityDataWrapper)
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe {
                                    mRootView?.showCityList(it.toMutableList())
                                })

                    } else {
                        // An empty city name means no city was flagged as located. A bean around
                        // an empty UserWeatherCity is then put at index 0; this happens only when
                        // no refresh runs.
                        if(TextUtils.isEmpty(userCity.cityName)) {
                            //未定位
                            list.add(0, CityDataBean(UserWeatherCity()))
                        }
                    }
                    // Shown right away in both branches; toMutableList hands the view a copy rather than
                    // the list itself.
                    mRootView?.showCityList(list.toMutableList())
                }
        )
    }

    /**
     * Passes true to openAddCity only when exactly 8 cities are stored. For example, 7 cities give
     * false.
     */
    fun checkCityLimit() {
        addDispose(CityRepository.getUserCities()
                .flatMap(CityLimitChecker)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mRootView?.openAddCity(it)
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after the base cleanup; later network checks and toasts see a null Application.
        application = null
    }

    /**
     * Returns at once when the sp_has_show_add_city_tips flag is already true or the device is
     * offline. This method only reads the flag.
     */
    fun showAddCityTips(list: MutableList<CityDataBean>) {
        val showed = SpUtils.getBoolean("sp_has_show_add_city_tips", false)
        if (showed || !NetworkUtils.isConnected(App.p)) {
            return
        }
        val cityList = ArrayList<UserWeatherCity>()
        var userCity = UserWeatherCity()

        // The beans are turned back into UserWeatherCity objects, skipping beans without one, and
        // then split into the location city and the rest, as in loadCityManageData.
        addDispose(Observable.just(list)
                .map(UserCityExtractor)
                .doOnNext {
                    it.forEach {
                        if (it.isLocationCity) {
                            userCity = it
                        } else {
                            cityList.add(it)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The view must be a FragmentActivity; any other view type makes this cast
                    // throw ClassCastException.
                    val activity = mRootView as FragmentActivity
                    permissions = RxPermissions(activity)
                    if (permissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) == true &&
                            permissions?.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) == true) {
                        // The dialog needs both permissions granted, location services on, at
                        // least one non-location city, no located city name and a locationTime
                        // below 1.
                        if (LocationUtils.isLocationEnabled(App.p) && cityList.isNotEmpty() && TextUtils.isEmpty(userCity.cityName)) {
                            if (userCity.locationTime < 1) {
                                mRootView?.showLocationPermissionDialog()
                            }
                        }
                    }
                })

    }


    /**
     * userClick only decides the user-facing feedback (toasts and hiding the setting tips). The
     * GPS tips and the location refresh happen either way.
     */
    fun locateCurrentCity(userClick: Boolean) {
        val hasNet = NetworkUtils.isConnected(application)
        // When offline, it shows a toast and returns, whether or not the user clicked.
        if (!hasNet) {
            ToastUtils.show(App.p, application?.resources?.getString(R.string.public_location_fail_net))
            return
        }
        val activity = mRootView as FragmentActivity
        permissions = RxPermissions(activity)
        if (permissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) == true &&
                permissions?.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) == true) {
            if (LocationUtils.isLocationEnabled(App.p)) {
                if (userClick) {
                    mRootView?.hideSettingTips()
                }
                mRootView?.refreshLocation()
            } else {
                if (userClick) {
                    ToastUtils.show(App.p, application?.resources?.getString(R.string.weather_access_gps_fail))
                }
                // true reports that location services are off; the false below reports missing
                // permission.
                mRootView?.showGpsTips(true)
            }
        } else {
            if (userClick) {
                ToastUtils.show(App.p, application?.resources?.getString(R.string.weather_access_location_fail_permission))
            }
            mRootView?.showGpsTips(false)
        }
    }

    /**
     * Ignores rid or position below 1. Once the weather query for rid emits, position is recorded
     * as WeatherFragment's pending position and the city list is refreshed by position. The view
     * then gets locateFlag and locateCount.
     */
    fun updateCityWeather(rid: Int, locateFlag: Int, position: Int, locateCount: Int) {
        if (rid < 1 || position < 1) return
        addDispose(CityRepository.queryCityWeather(rid)
                .flatMap { h ->
                    WeatherFragment.setPendingPosition(position)
                    CityRepository.refreshCity(position)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mRootView?.onCityRemoved(locateFlag, locateCount)
                })
    }

    /**
     * Ignores rid below 1 or a negative curPosition. rid is recorded as the pending position and
     * passed to refreshCity, and the view then receives position and curPosition.
     */
    fun removeCity(rid: Int, position: Int, curPosition: Int) {
        if (rid < 1 || curPosition < 0) return
        WeatherFragment.setPendingPosition(rid)
        addDispose(CityRepository.refreshCity(rid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mRootView?.showSetDefaultAndUpdate(position, curPosition)
                })
    }

    /**
     * Beans whose userWeatherCity is null are dropped, so the output can be shorter than the
     * input.
     */
    private object UserCityExtractor : Function<MutableList<CityDataBean>, MutableList<UserWeatherCity>> {
        override fun apply(t: MutableList<CityDataBean>): MutableList<UserWeatherCity> {
            val cityList = ArrayList<UserWeatherCity>()
            t.forEach {
                it.userWeatherCity?.let { ucity ->
                    cityList.add(ucity)
                }
            }
            return cityList
        }
    }

    private object CityLimitChecker : Function<MutableList<UserWeatherCity>, Observable<Boolean>> {
        /**
         * This is an exact equality check, so any count other than 8 emits false.
         */
        override fun apply(t: MutableList<UserWeatherCity>): Observable<Boolean> = if (t.size == 8) {
            Observable.just(true)
        } else {
            Observable.just(false)
        }
    }

    /**
     * Makes one bean per city and keeps the input order, which after the zip puts the location
     * city last.
     */
    private object CityDataWrapper : Function<MutableList<UserWeatherCity>, MutableList<CityDataBean>> {
        override fun apply(t: MutableList<UserWeatherCity>): MutableList<CityDataBean> {
            val list = ArrayList<CityDataBean>()
            t.forEach {
                list.add(CityDataBean(it))
            }
            return list
        }
    }
}
