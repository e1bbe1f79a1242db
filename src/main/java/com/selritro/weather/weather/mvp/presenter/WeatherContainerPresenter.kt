/*
 * Connects a fragment-scoped weather container's model and view through the base presenter and
 * adds no behaviour of its own; the error handler, application, app manager and image loader
 * arrive by field injection but no code here uses them.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import e.y.a.f.e.a.WeatherContainerContract as WeatherContainerModel
import e.y.a.f.e.a.WeatherContainerView
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

@FragmentScope
class WeatherContainerPresenter @Inject constructor(model: WeatherContainerModel, rootView: WeatherContainerView) :
    BasePresenter<WeatherContainerModel, WeatherContainerView>(model, rootView) {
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
     * Adds nothing to the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
