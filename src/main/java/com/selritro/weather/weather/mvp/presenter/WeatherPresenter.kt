package com.selritro.weather.weather.mvp.presenter

import android.Manifest
import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.weather.commonsdk.app.App
import com.tbruyelle.rxpermissions2.RxPermissions
import common.framework.base.integration.manager.AppManager
import common.framework.base.support.Logger
import common.weather.app.service.location.LocationManager
import common.weather.app.service.location.NetworkUtils
import common.weather.app.sdk.data.CityRepository
import common.weather.app.sdk.data.UserWeatherCity
import common.weather.app.sdk.utils.LocationUtils
import common.weather.app.sdk.utils.SpUtils
import common.weather.app.feature.mvp.contract.WeatherModel
import common.weather.app.feature.mvp.contract.WeatherView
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
    var cacheManager: AppManager? = null

    @Inject
    @JvmField
    var prefsHelper: Logger? = null

    private var rxPermissions: RxPermissions? = null

    /**
     * 添加城市弹窗
     */
    fun checkAddCityTips() {
        //只在未显示过提示并且有网络时才检查
        if (SpUtils.getBoolean("sp_has_show_add_city_tips")) {
            return
        }
        if (NetworkUtils.isNetworkConnected(App.instance)) {
            val cityList = ArrayList<UserWeatherCity>()
            var location = UserWeatherCity()
            // Splits cities into the located entry and the rest before the subscriber reads them.
            // If several are located, the last one wins. If none is located, an empty default is
            // left.
            addDispose(CityRepository.getCityList().doOnNext { weatherCityBeans ->
                for (bean in weatherCityBeans) {
                    if (bean.isLocation()) {
                        location = bean
                    } else {
                        cityList.add(bean)
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<List<UserWeatherCity>> {
                // Requires the view to be a Fragment, or this cast throws.
                rxPermissions = RxPermissions(mRootView as Fragment)
                rxPermissions?.run {
                    // Tips appear only when both location permissions are granted, location
                    // services are on, and at least one non-located city exists. The located city
                    // must also have no id and a locate count below 1.
                    if (rxPermissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) == true &&
                        rxPermissions?.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) == true )if (LocationUtils.isLocationEnabled(
                            App.instance
                        ) && cityList.isNotEmpty()
                    ) {
                        if (TextUtils.isEmpty(location.getCityId()) && location.getLocateCount() < 1) {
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
        // Any exception while checking is logged and reported as no permission. A null permissions
        // object also yields false.
        try {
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
        // Skips the location request unless the view is a Fragment that is still attached and not
        // being removed.
        if (mRootView is Fragment) {
            val fragment: Fragment = mRootView as Fragment
            if (fragment.isDetached || fragment.isRemoving) {
                return
            }
        } else {
            return
        }
        LocationManager.requestLocation(NetworkUtils.isNetworkConnected(App.instance),hasLocationPermission(), LocationUtils.isLocationEnabled(App.instance),false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
