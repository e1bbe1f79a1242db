/*
 * Presenter for the warning screen. It holds its injected model, view and support objects and adds
 * no behaviour to BasePresenter, including on destroy.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.weather.weather.mvp.contract.WeatherWarnModel
import com.selritro.weather.weather.mvp.contract.WeatherWarnView

import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class WeatherWarnPresenter @Inject
constructor(model: WeatherWarnModel, rootView: WeatherWarnView) : BasePresenter<WeatherWarnModel, WeatherWarnView>(model, rootView) {

    // These are lateinit, so reading one before member injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var errorHandler: RxErrorHandler
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var appManager: AppManager

    override fun onDestroy() {
        super.onDestroy()
    }
}
