/*
 * Drives the add-city screen. It reads saved cities from CityRepository, marks which hot cities
 * are already added, asks LocationManager for a location, turns network, permission and
 * location-service state into toasts and view calls, and adds a chosen city under an eight-city
 * cap. Every subscription goes through addDispose, so it lives only as long as the presenter. The
 * view must be a Fragment, because rxPermissions is rebuilt from mRootView cast to Fragment. The
 * once-only toast flags live on AppLiveData, so they are shared beyond this presenter.
 */
package com.selritro.weather.weather.mvp.presenter

import android.Manifest
import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.module_weather.R
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.commonsdk.bean.WeatherHotCity
import com.tbruyelle.rxpermissions2.RxPermissions
import e.y.a.b.e.LocationCacheKeys
import e.y.a.b.e.LocationManager
import lib.weather.app.common.util.NetworkUtils
import e.y.a.b.e.v.AppLiveData
import com.selritro.weather.commonsdk.city.CityRepository
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.LocationUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.commonsdk.utils.toast.ToastUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.LogUtils
import com.selritro.weather.weather.mvp.contract.AddCityModel
import com.selritro.weather.weather.mvp.contract.AddCityView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject
import kotlin.jvm.JvmField

@FragmentScope
class AddCityPresenter @Inject
constructor(model: AddCityModel, rootView: AddCityView) :
    BasePresenter<AddCityModel, AddCityView>(model, rootView) {

    @JvmField
    @Inject
    var rxErrorHandler: RxErrorHandler? = null

    @JvmField
    @Inject
    var application: Application? = null

    @JvmField
    @Inject
    var imageLoader: ImageLoader? = null

    @JvmField
    @Inject
    var appManager: AppManager? = null

    var rxPermissions: RxPermissions? = null

    // The permission dialog appears only when all of these hold: the SpUtils tips flag is unset,
    // the network is up, both location permissions are granted, location services are on, there is
    // at least one non-location city, and localCity has an empty name and a code below 1.
    fun showAddCityTips() {
        val cachedUserCities: MutableList<UserWeatherCity> = ArrayList<UserWeatherCity>()
        // This fresh object stays in place unless a city flagged isLocationCity arrives.
        var localCity = UserWeatherCity()
        //未弹过提示且有网络时，再检查是否有已添加城市、没有定位城市，满足才弹窗
        if (!SpUtils.getBoolean("sp_has_show_add_city_tips", false) && NetworkUtils.isConnected(
                App.context
            )
        ) {
            // The split happens in doOnNext, before observeOn, so both values are filled before
            // the main-thread subscriber reads them.
            addDispose(CityRepository.getUserCities()
                .doOnNext {
                    for (city in it) {
                        if (city.isLocationCity) {
                            localCity = city
                        } else {
                            cachedUserCities.add(city)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The cast throws ClassCastException if the view is not a Fragment.
                    rxPermissions = RxPermissions(mRootView as Fragment)
                    if(rxPermissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)==true
                        && rxPermissions?.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)==true){
                        if(LocationUtils.isLocationEnabled(App.context)){
                            if(cachedUserCities.isNotEmpty() && TextUtils.isEmpty(localCity.cityName) && localCity.cityCode < 1){
                                    mRootView?.showPermissionDialog()
                            }
                        }
                    }
                })
        }
    }

    fun observeCityChange() {
        addDispose(
            CityRepository.observeCityChanges().observeOn(AndroidSchedulers.mainThread())
                .subscribe { city: UserWeatherCity ->
                  mRootView?.showCityTips(city)
                }
        )

    }

    // Zip combiner for loadHotCities: it returns the hot-city list with isSelect set on the
    // entries the user has already added.
    object HotCityMarker :
        BiFunction<List<UserWeatherCity>, List<WeatherHotCity>, List<WeatherHotCity>> {

        fun markSelectedCities(
            cachedCities: List<UserWeatherCity>,
            hotCities: List<WeatherHotCity>
        ):List<WeatherHotCity> {
            // Collects the indexes of hot cities whose code matches any user cityCode. For hot
            // codes 101, 102 and 103 with user city 102, ints becomes [1].
            val ints = mutableListOf<Int>()
            var index = 0
            for (city in hotCities) {
                for (userCity in cachedCities) {
                    if (userCity.cityCode == city.code) {
                        ints.add(index)
                        LogUtils.debugInfo("userWeather code" + userCity.cityCode.toString() + " name:" + userCity.cityName+" thread:"+Thread.currentThread())
                    }
                }
                index++
            }
            // All flags are cleared before the matches are set, so no flag left from an earlier
            // pass survives. In the example, only index 1 ends up selected.
            for (hotCity in hotCities) {
                hotCity.isSelect = false
            }
            for (integer in ints) {
                hotCities[integer].isSelect = true
            }
            return hotCities
        }

        /**
         * Returns t2 itself, which markSelectedCities has already mutated in place.
         */
        override fun apply(t1: List<UserWeatherCity>, t2: List<WeatherHotCity>): List<WeatherHotCity> {
            markSelectedCities(t1, t2)
           return t2
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        application = null
    }

    // zip pairs the emissions of the two sources in order, so it emits only as many marked lists
    // as the shorter source provides.
    fun loadHotCities() {
        addDispose(
            Observable.zip(
                CityRepository.getUserCities(),
                LocationCacheKeys.getHotCities(application),
                HotCityMarker
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mRootView?.showHotCities(it)
                }
        )
    }

    /**
     * 请求地址
     *
     * @param notifyOnce 失败提示只弹一次
     * @param notifyAlways 失败时总是提示
     */
    fun requestLocation(notifyOnce: Boolean, notifyAlways: Boolean) {
        // All three states are read once and given to LocationManager before any feedback, so the
        // request is made whatever the checks below decide.
        val isNetConnected = NetworkUtils.isConnected(application)
        rxPermissions = RxPermissions(mRootView as Fragment)
        var isGranted =
            rxPermissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) == true && rxPermissions?.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == true
        val isGpsEnabled = LocationUtils.isLocationEnabled(App.context)
        LocationManager.requestLocation(isNetConnected, isGranted, isGpsEnabled, true)
        //是否联网
        if (!isNetConnected) {
            // Checks run in order: network, then permission, then location service, and only the
            // first failure gives feedback. notifyAlways shows a toast every time and leaves the
            // flag alone. notifyOnce shows a toast only while the matching AppLiveData flag is
            // false, then sets it, so two offline calls give one toast.
            if (notifyAlways) {
                ToastUtils.show(
                    App.context,
                    application?.getResources()?.getString(R.string.public_location_fail_net)
                )
            } else if (notifyOnce && !AppLiveData.networkErrorShown) {
                ToastUtils.show(
                    App.context,
                    application?.getResources()?.getString(R.string.public_location_fail_net)
                )
                AppLiveData.networkErrorShown = true
            }
            //权限是否允许
        } else if (isGranted) {
            //是否开启gps
            if (isGpsEnabled) {
                //开始刷新UI
                mRootView.hideFailTips()
                // This is the success path; the return ends the method here.
                mRootView.showLocationDialog()

                return
                //是否弹过开启提示
            } else {
                if (notifyAlways) {
                    ToastUtils.show(
                        App.context,
                        application?.getResources()?.getString(R.string.weather_access_gps_fail)
                    )
                } else if (notifyOnce && !AppLiveData.gpsErrorShown) {
                    ToastUtils.show(
                        App.context,
                        application?.getResources()?.getString(R.string.weather_access_gps_fail)
                    )
                    AppLiveData.gpsErrorShown = true
                }
                // true marks the location-service failure. The permission branch passes false, and
                // the offline branch shows no fail tips.
                mRootView.showFailTips(true)
            }
        } else {
            //是否弹过权限提示
            if (notifyAlways) {
                ToastUtils.show(
                    App.context,
                    application?.getResources()
                        ?.getString(R.string.weather_access_location_fail_permission)
                )
            } else if (notifyOnce && !AppLiveData.permissionErrorShown) {
                ToastUtils.show(
                    App.context,
                    application?.getResources()
                        ?.getString(R.string.weather_access_location_fail_permission)
                )
                AppLiveData.permissionErrorShown = true
            }
            mRootView.showFailTips(false)
        }
    }

    // With 8 cities already saved, 0 is emitted instead of adding the city. The subscriber treats
    // any emitted 0 as the limit case.
    fun addUserCity(city: UserWeatherCity) {
        addDispose(
            CityRepository.getUserCities()
                .flatMap {
                    return@flatMap if (it.size == 8) {
                        Observable.just(0)
                    } else {
                        CityRepository.addCity(city, false)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it != null && it == 0) {
                        mRootView?.showCityLimitTips()
                    } else {
                        SpUtils.putBoolean("sp_has_add_city_or_fetch_location", true)
                        mRootView?.addCity()
                    }
                }
        )
    }
}
