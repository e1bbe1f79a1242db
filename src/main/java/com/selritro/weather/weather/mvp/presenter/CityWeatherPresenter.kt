/*
 * Presenter for the multi-city weather display. It fetches a speak token and a weather trend
 * through the model and passes the results or failures to the view on the main thread. Both
 * requests subscribe on the io scheduler, and their subscriptions are registered with addDispose.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import android.text.TextUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.mvp.contract.CityWeatherModel
import com.selritro.weather.weather.mvp.contract.CityWeatherView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

/**
 * 多城市天气展示
 */
@ActivityScope
class CityWeatherPresenter @Inject constructor(model: CityWeatherModel?, view: CityWeatherView?) :
        BasePresenter<CityWeatherModel, CityWeatherView>(model, view) {

    @Inject
    @JvmField
    var errorHandler: RxErrorHandler? = null

    @Inject
    @JvmField
    var application: Application? = null

    @Inject
    @JvmField
    var appManager: AppManager? = null

    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    fun fetchSpeakToken(tag: String) {
        // The !! throws when mModel or its speakToken is null. The tag goes back to the view
        // unchanged so the reply can be matched to the request.
        addDispose(mModel?.speakToken!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ speakToken ->
                    mRootView?.fetchSpeakTokenInfo(speakToken, tag)
                }, { throwable ->
                    mRootView?.showErrorTips(throwable)
                }))
    }

    /**
     * Does nothing unless lng and lat are both non-empty, which is what makes the !! calls below
     * safe from null.
     */
    fun loadWeatherTrend(cityId: String?, lng: String?, lat: String?, hasWeatherData: Boolean) {

        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {

            var key = cityId
            // With weather data present, the key suffix is empty and the description is stored
            // under the bare sp_weather_trend_desc key. Otherwise it is stored per city; for
            // example, cityId 101 gives sp_weather_trend_desc101, and a null cityId gives the
            // suffix null.
            if(hasWeatherData) {
                key = ""
            }
            mModel?.getWeatherTrend(lng!!, lat!!)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnNext {
                        // Only a non-empty description is saved, and this happens before the view
                        // receives the trend. An error skips saving and calls showTrendFail.
                        if(!TextUtils.isEmpty(it.desc)) {
                            SpUtils.put("sp_weather_trend_desc"+key,it.desc)
                        }
                    }
                    ?.subscribe({ trend ->
                        mRootView?.showWeatherTrendInfo(trend)
                    }, { _ ->
                        mRootView?.showTrendFail()
                    }).run {
                        addDispose(this)
                    }
        }
    }

}
