/*
 * Fragment-scoped model for adding a city. It holds only the injected Gson and Application and has
 * no data methods of its own, and teardown goes to BaseModel's onDestroy.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.google.gson.Gson
import javax.inject.Inject

@FragmentScope
class AddCityModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.AddCityModel {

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
