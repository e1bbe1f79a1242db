/*
 * Shows live (current) weather for one city. First, a cached LiveWeatherBean stored in SpUtils
 * under a key derived from the city code goes straight to the view. Then a network request is made
 * only while the shared flag sp_prefetch_live_fail is true. Both results go to showLiveWeather, so
 * the view can be called twice, first with cached data and then with fresh data.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import android.text.TextUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.weather.commonres.bean.LiveWeatherBean
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.mvp.contract.LiveWeatherModel
import com.selritro.weather.weather.mvp.contract.LiveWeatherView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlin.jvm.JvmField
import me.jessyan.rxerrorhandler.core.RxErrorHandler

/**
 * LiveWeatherPresenter 功能：
 *
 * 该类主要用于获取对应的实时天气数据，相关的UI的更新逻辑都在View中处理，
 * 这里只负责请求数据，请求缓存
 */
@ActivityScope
class LiveWeatherPresenter @Inject constructor(model: LiveWeatherModel, rootView: LiveWeatherView) :
        BasePresenter<LiveWeatherModel, LiveWeatherView>(model, rootView) {
    /**
     * Receives errors from the live weather request through handleError.
     */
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

    /**
     * Adds nothing to the base teardown, and errorHandler is not cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 加载实况天气
     */
    fun loadLiveWeather(lng: String?, lat: String?, cityCode: String?) {
        // A null or empty value in any of the three returns before the cache is read. This check
        // is also what makes the lng and lat non-null assertions below hold.
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(cityCode)) return

        //从SP中获取缓存数据，如果有则直接展示
        SpUtils.getObject("sp_live_weather_object" + cityCode, LiveWeatherBean::class.java)
                ?.let {
                    // The cache key uses only the city code, not the coordinates.
                    mRootView?.showLiveWeather(it)
                }

        //如果网络请求失败
        if (SpUtils.getBoolean("sp_prefetch_live_fail", false)) {
            // Registered with addDispose for teardown. Only observeOn is applied here, so the
            // thread that does the work depends on the observable the model returns.
            addDispose(
                    mModel?.getLiveWeather(lng!!, lat!!)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(Consumer<LiveWeatherBean> { liveWeatherBean -> mRootView?.showLiveWeather(liveWeatherBean) },
                                    Consumer<Throwable> { throwable -> errorHandler?.handleError(throwable) })
            )
        }
    }
}
