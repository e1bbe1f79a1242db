/*
 * Presenter for the city-adding screen. It receives its model and view through the injected
 * constructor and holds four field-injected framework objects, but starts no requests itself.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import com.selritro.weather.weather.mvp.contract.CityAddModel
import com.selritro.weather.weather.mvp.contract.CityAddView
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import kotlin.jvm.JvmField
import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class CityAddPresenter
@Inject
constructor(model: CityAddModel, rootView: CityAddView) :
        BasePresenter<CityAddModel, CityAddView>(model, rootView) {
    // Like the fields below, this is filled after construction, so it is still null while the
    // constructor runs.
    @Inject
    @JvmField
    var rxErrorHandler: RxErrorHandler? = null
    @Inject
    @JvmField
    var application: Application? = null
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null
    @Inject
    @JvmField
    var appManager: AppManager? = null

    override fun onDestroy() {
        super.onDestroy()
    }
}
