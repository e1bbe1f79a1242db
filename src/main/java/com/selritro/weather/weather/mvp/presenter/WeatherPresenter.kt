/*
 * Coordinates a weather fragment's city list, location permission checks and location refreshes.
 * Each Rx chain is registered with addDispose and delivers to the view on the main thread.
 * checkAddCityTips and refreshWeather both treat the view as a Fragment. refreshWeather calls
 * hasLocationPermission, which reads the view's own RxPermissions, before passing network,
 * permission and location-service state to LocationManager.
 */
package com.selritro.weather.weather.mvp.presenter

import android.Manifest
import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.weather.commonsdk.app.App
import com.tbruyelle.rxpermissions2.RxPermissions
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import e.y.a.b.e.LocationManager
import lib.weather.app.common.util.NetworkUtils
import com.selritro.weather.commonsdk.city.CityRepository
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.LocationUtils
import com.selritro.weather.commonsdk.utils.SpUtils
import e.y.a.f.e.a.WeatherContract as WeatherModel
import com.selritro.weather.weather.mvp.contract.CityListView as WeatherView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.ArrayList
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

@FragmentScope
class WeatherPresenter @Inject constructor(model: WeatherModel?, rootView: WeatherView?) :
    BasePresenter<WeatherModel, WeatherView>(model, rootView) {
    @Inject
    @JvmField
    var rxErrorHandler: RxErrorHandler? = null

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
     * Set only inside checkAddCityTips, from the view cast to Fragment; hasLocationPermission uses
     * the view's instance instead.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * 添加城市弹窗
     */
    fun checkAddCityTips() {
        //只在未显示过提示并且有网络时才检查
        if (SpUtils.getBoolean("sp_has_show_add_city_tips")) {
            return
        }
        if (NetworkUtils.isConnected(App.instance)) {
            // Filled by doOnNext before the main-thread subscriber reads it: non-location cities
            // go into cityList, and the location city replaces location.
            val cityList = ArrayList<UserWeatherCity>()
            var location = UserWeatherCity()
            addDispose(CityRepository.getCityList().doOnNext { weatherCityBeans ->
                for (bean in weatherCityBeans) {
                    if (bean.isLocationCity()) {
                        location = bean
                    } else {
                        cityList.add(bean)
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<List<UserWeatherCity>> {
                // The cast throws if the view is not a Fragment.
                rxPermissions = RxPermissions(mRootView as Fragment)
                rxPermissions?.run {
                    // The tip needs both location permissions granted, location services on and at
                    // least one saved non-location city.
                    if (rxPermissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) == true &&
                        rxPermissions?.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) == true )if (LocationUtils.isLocationEnabled(
                            App.instance
                        ) && cityList.isNotEmpty()
                    ) {
                        // Here the location entry has city id 0 and a location time below 1.
                        // location also keeps the freshly built UserWeatherCity when no entry is a
                        // location city.
                        if (location.getCityId() == 0 && location.getLocationTime() < 1) {
                            mRootView?.showAddCityTips()
                        }
                    }
                }

                }
            ))
        }

    }

    /**
     * 是否有定位权限
     */
    fun hasLocationPermission(): Boolean {
        try {
            // A null view, a null permissions object or any exception from the checks all yield
            // false.
            val permissions = mRootView?.rxPermissions
            if (permissions != null) {
                return permissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                        && permissions!!.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 加载展示的城市列表
     */
    fun loadCityList() {
        addDispose(
            CityRepository.getCityList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mRootView?.showCityList(it)
                })
        )
    }

    fun refreshWeather() {
        // Skips the request when the view is not a Fragment, or when the fragment is detached or
        // being removed.
        if (mRootView is Fragment) {
            val fragment: Fragment = mRootView as Fragment
            if (fragment.isDetached || fragment.isRemoving) {
                return
            }
        } else {
            return
        }
        // Connectivity, permission and location-service state are read at call time and passed as
        // flags rather than checked here.
        LocationManager.requestLocation(NetworkUtils.isConnected(App.instance),hasLocationPermission(), LocationUtils.isLocationEnabled(App.instance),false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
