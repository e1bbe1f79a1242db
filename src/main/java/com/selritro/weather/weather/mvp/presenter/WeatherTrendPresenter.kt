/*
 * Fetches weather trend and detail data through the model on the io scheduler and hands results or
 * failures to the view on the main thread. loadTrendAndDetail starts both fetches independently,
 * and each one first stops on an empty city name or area id. The two load subscriptions go to
 * addDispose, while reverseGeocode returns its Disposable to the caller. Before the view sees a
 * trend bean, TrendDescSaveConsumer saves its description.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import com.amap.api.maps.model.LatLng
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.weather.commonsdk.app.App
import e.y.a.b.e.LocationManager
import com.selritro.weather.weather.mvp.contract.WeatherTrendModel
import com.selritro.weather.weather.mvp.contract.WeatherTrendView
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean

import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.jvm.JvmField

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class WeatherTrendPresenter @Inject
constructor(model: WeatherTrendModel, rootView: WeatherTrendView) : BasePresenter<WeatherTrendModel, WeatherTrendView>(model, rootView) {

    // These are filled by member injection after the constructor runs, so they are null until the
    // component injects them.
    @Inject
    @JvmField
    var errorHandler: RxErrorHandler? = null
    @Inject
    @JvmField
    var application: Application? = null
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null
    @Inject
    @JvmField
    var appManager: AppManager? = null

    fun loadTrendAndDetail(
            trendDesc: String,
            cityName: String?,
            areaId: String?,
            isDefaultCity: Boolean
    ) {
        loadTrend(trendDesc, cityName, areaId, isDefaultCity)
        loadDetail(cityName, areaId)
    }

    fun clearCache() {
        // This only starts location through LocationManager, and nothing is cleared here.
        LocationManager.getInstance(App.instance).startLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun loadDetail(cityName: String?, areaId: String?) {
        // The !! conversions below depend on this check having passed for both values.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(areaId)) {
            mRootView?.showMapLoadFail()
            return
        }
        // "2" goes to getWeatherWarnings unchanged, and on success the result is shown as trend
        // images.
        val disposable = mModel?.getWeatherWarnings(cityName!!, areaId!!, "2")
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { mRootView?.showTrendImages(it) },
                        { mRootView?.showMapLoadFail() }
                )
        addDispose(disposable)
    }

    fun loadTrend(trendDesc: String, cityName: String?, areaId: String?, isDefaultCity: Boolean) {
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(areaId)) {
            mRootView?.showTrendFail()
            return
        }
        // The default city saves under the bare key. Other cities append trendDesc, so "abc" gives
        // the key sp_weather_trend_descabc.
        val suffix = if (isDefaultCity) "" else trendDesc
        val disposable = mModel?.getWeatherTrend(cityName!!, areaId!!)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext(TrendDescSaveConsumer<WeatherTrendBean>(suffix))
                ?.subscribe(
                        { mRootView?.showWeatherTrendInfo(it) },
                        { mRootView?.showTrendFail() }
                )
        addDispose(disposable)
    }

    // This is not passed to addDispose, so the returned Disposable is the only handle for
    // cancelling it. A geocode error shows as a trend failure.
    fun reverseGeocode(latLng: LatLng, mActivity: Activity): Disposable {
        return Observable
                .defer(AddressLookupCallable(mActivity, latLng))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { mRootView?.onLocationGeocoded(latLng, it) },
                        { mRootView?.showTrendFail() }
                )
    }
}
