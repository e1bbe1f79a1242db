package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import e.n.a.d.IRepositoryManager
import e.y.a.f.e.a.WeatherWarnContract
import javax.inject.Inject

@ActivityScope
class WeatherWarnModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), WeatherWarnContract {

    /**
     * lateinit: reading either field before injection throws UninitializedPropertyAccessException
     * instead of yielding null.
     */
    @Inject
    lateinit var repository: e.j.b.e

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
