package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.selritro.weather.weather.mvp.contract.AddCity
import e.j.b.e_2
import javax.inject.Inject

/**
 * Fragment-scoped model with no data calls of its own. The injected fields stay null until field
 * injection runs after construction.
 */
@FragmentScope
class AddCityModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), AddCity {

    @Inject
    @JvmField
    var gson: e_2? = null
    @Inject
    @JvmField
    var application: Application? = null

    override fun onDestroy() {
        super.onDestroy()
    }
}
