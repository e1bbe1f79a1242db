/*
 * Activity-scoped model for the city-add screen. It keeps only injected Gson and Application
 * fields and defines no requests, so it adds nothing beyond BaseModel.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.google.gson.Gson
import javax.inject.Inject

@ActivityScope
class CityAddModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.CityAddModel {

    @Inject
    @JvmField
    var gson: Gson? = null
    @Inject
    @JvmField
    var application: Application? = null

    override fun onDestroy() {
        super.onDestroy()
    }
}
