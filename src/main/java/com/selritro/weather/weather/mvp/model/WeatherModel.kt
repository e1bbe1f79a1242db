/*
 * Fragment-scoped data layer for the weather screen that only receives the injected Gson and
 * Application; onDestroy just defers to BaseModel.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import e.y.a.f.e.a.WeatherContract
import javax.inject.Inject
import kotlin.jvm.JvmField

@FragmentScope
class WeatherModel @Inject constructor(repositoryManager: IRepositoryManager?) : BaseModel(repositoryManager), WeatherContract {

    @JvmField
    @Inject
    var gson: com.google.gson.Gson? = null

    @JvmField
    @Inject
    var application: Application? =null

    override fun onDestroy() {
        super.onDestroy()
    }

}
