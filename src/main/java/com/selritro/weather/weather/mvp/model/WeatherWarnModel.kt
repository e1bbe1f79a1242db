/*
 * Activity-scoped data layer for the weather warning screen. Its Gson and Application are
 * lateinit, so reading either before injection runs throws UninitializedPropertyAccessException.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import com.selritro.weather.weather.mvp.contract.WeatherWarnModel as WeatherWarnContract
import javax.inject.Inject

@ActivityScope
class WeatherWarnModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), WeatherWarnContract {

    @Inject
    lateinit var gson: com.google.gson.Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
