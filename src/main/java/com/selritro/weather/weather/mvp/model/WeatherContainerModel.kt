/*
 * Fragment-scoped data layer for the weather container screen: it only holds the injected Gson and
 * Application and adds nothing to BaseModel's teardown.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import e.y.a.f.e.a.WeatherContainerContract
import javax.inject.Inject
import kotlin.jvm.JvmField

/**
 * 天气页
 */
@FragmentScope
class WeatherContainerModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), WeatherContainerContract {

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
