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
import e.y.a.b.e.NetworkUtils
import e.y.a.b.e.v.AppLiveData
import e.y.a.c.b.CityRepository
import app.weather.common.db.entity.UserWeatherCity
import e.y.a.c.d.LocationUtils
import e.y.a.c.d.SpUtils
import e.y.a.c.d.z.ToastUtils
import e.y.a.f.e.a.AddCityModelContract
import e.y.a.f.e.a.AddCityViewContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject
import kotlin.jvm.JvmField

@FragmentScope
class AddCityPresenter @Inject
constructor(model: AddCityModelContract, rootView: AddCityViewContract) :
    BasePresenter<AddCityModelContract, AddCityViewContract>(model, rootView) {

    @JvmField
    @Inject
    var rxErrorHandler: RxErrorHandler? = null

    @JvmField
    @Inject
    var application: Application? = null

    @JvmField
    @Inject
    var imageLoader: e.n.a.c.e.c? = null

    @JvmField
    @Inject
    var cacheManager: e.n.a.d.f? = null

    var rxPermissions: RxPermissions? = null

    fun showAddCityTips() {
        // Filled in doOnNext before observeOn, so subscribe sees the split for the same emission:
        // non-location cities here, the location city in localCity.
        val cachedUserCities: MutableList<UserWeatherCity> = ArrayList<UserWeatherCity>()
        // Stays a blank city when no location city exists; the later name and code test detects
        // exactly that case.
        var localCity = UserWeatherCity()
        //未弹过提示且有网络时，再检查是否有已添加城市、没有定位城市，满足才弹窗
        if (!SpUtils.getBoolean("sp_has_show_add_city_tips") && NetworkUtils.isNetworkAvailable(
                App.context
            )
        ) {
            addDispose(CityRepository.getUserCities()
                .doOnNext {
                    for (city in it) {
                        if (city.isLocation) {
                            localCity = city
                        } else {
                            cachedUserCities.add(city)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // mRootView must be a Fragment, otherwise this cast throws.
                    rxPermissions = RxPermissions(mRootView as Fragment)
                    if(rxPermissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)==true
                        && rxPermissions?.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)==true){
                        if(LocationUtils.isGpsEnabled(App.context)){
                            // The tip appears only when the user has other cities but no location
                            // city, and both location permissions and GPS are on.
                            if(cachedUserCities.isNotEmpty() && TextUtils.isEmpty(localCity.name) && localCity.code < 1){
                                    mRootView?.showAddCityTips()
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
                  mRootView?.showUserCity(city)
                }
        )

    }

    object HotCityMarker :
        BiFunction<List<UserWeatherCity>, List<WeatherHotCity>, List<WeatherHotCity>> {

        /**
         * Resets every isSelect, then sets it on hot cities whose code matches a user city;
         * mutates and returns the same list. Example: hot codes [101, 102, 103] and user codes
         * [102] leave only index 1 selected.
         */
        fun markSelectedCities(
            cachedCities: List<UserWeatherCity>,
            hotCities: List<WeatherHotCity>
        ):List<WeatherHotCity> {
            val ints = mutableListOf<Int>()
            var index = 0
            for (city in hotCities) {
                for (userCity in cachedCities) {
                    if (userCity.code == city.code) {
                        ints.add(index)
                        e.n.a.f.f.a("userWeather code" + userCity.code.toString() + " name:" + userCity.name+" thread:"+Thread.currentThread())
                    }
                }
                index++
            }
            for (hotCity in hotCities) {
                hotCity.isSelect = false
            }
            for (integer in ints) {
                hotCities[integer].isSelect = true
            }
            return hotCities
        }

        /**
         * Used by zip in loadHotCities; the marking runs on the emitting thread, before observeOn.
         */
        override fun apply(t1: List<UserWeatherCity>, t2: List<WeatherHotCity>): List<WeatherHotCity> {
            markSelectedCities(t1, t2)
           return t2
        }

    }


    // After this, loadHotCities and requestLocation pass a null application onward.
    override fun onDestroy() {
        super.onDestroy()
        application = null
    }

    fun loadHotCities() {
        // zip emits only once both sources have emitted, pairing their emissions in order.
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
        val isNetConnected = NetworkUtils.isNetworkAvailable(application)
        rxPermissions = RxPermissions(mRootView as Fragment)
        var isGranted =
            rxPermissions?.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) == true && rxPermissions?.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == true
        val isGpsEnabled = LocationUtils.isGpsEnabled(App.context)
        // Updated before any branch, so the location state is recorded even when no toast is
        // shown.
        LocationManager.updateLocationState(isNetConnected, isGranted, isGpsEnabled, true)
        //是否联网
        if (!isNetConnected) {
            // notifyAlways shows the toast every time; notifyOnce shows it only until its
            // AppLiveData flag is set. Each failure kind has its own flag.
            if (notifyAlways) {
                ToastUtils.showToast(
                    App.context,
                    application?.getResources()?.getString(R.string.public_location_fail_net)
                )
            } else if (notifyOnce && !AppLiveData.networkErrorShown) {
                ToastUtils.showToast(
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
                mRootView.showLocationSuccess()
                mRootView.refreshLocation()

                return
                //是否弹过开启提示
            } else {
                if (notifyAlways) {
                    ToastUtils.showToast(
                        App.context,
                        application?.getResources()?.getString(R.string.weather_access_gps_fail)
                    )
                } else if (notifyOnce && !AppLiveData.gpsErrorShown) {
                    ToastUtils.showToast(
                        App.context,
                        application?.getResources()?.getString(R.string.weather_access_gps_fail)
                    )
                    AppLiveData.gpsErrorShown = true
                }
                // true: permission granted but GPS off.
                mRootView.setLocationPermissionState(true)
            }
        } else {
            //是否弹过权限提示
            if (notifyAlways) {
                ToastUtils.showToast(
                    App.context,
                    application?.getResources()
                        ?.getString(R.string.weather_access_location_fail_permission)
                )
            } else if (notifyOnce && !AppLiveData.permissionErrorShown) {
                ToastUtils.showToast(
                    App.context,
                    application?.getResources()
                        ?.getString(R.string.weather_access_location_fail_permission)
                )
                AppLiveData.permissionErrorShown = true
            }
            // false: permission missing.
            mRootView.setLocationPermissionState(false)
        }
    }

    fun addUserCity(city: UserWeatherCity) {
        addDispose(
            CityRepository.getCachedUserCities()
                .flatMap {
                    // Exactly 8 cached cities blocks the save and emits 0, which subscribe turns
                    // into showAddFailure.
                    return@flatMap if (it.size == 8) {
                        Observable.just(0)
                    } else {
                        CityRepository.saveUserCity(city, false)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it != null && it == 0) {
                        mRootView?.showAddFailure()
                    } else {
                        // Recorded only after a save that emitted something other than 0.
                        SpUtils.putBoolean("sp_has_add_city_or_fetch_location", true)
                        mRootView?.showAddSuccess()
                    }
                }
        )
    }
}
