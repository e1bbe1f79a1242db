package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import common.framework.base.integration.manager.AppManager
import common.framework.base.support.Logger
import common.weather.app.feature.mvp.contract.WeatherContainerModel
import common.weather.app.feature.mvp.contract.WeatherContainerView
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

/**
 * Holds only injected members and has no logic of its own.
 */
@FragmentScope
class WeatherContainerPresenter @Inject constructor(model: WeatherContainerModel, rootView: WeatherContainerView) :
    BasePresenter<WeatherContainerModel, WeatherContainerView>(model, rootView) {
    /**
     * Field-injected after construction, so it is null until injection completes.
     */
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

    /**
     * Only delegates, so the base presenter's cleanup runs unchanged.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
