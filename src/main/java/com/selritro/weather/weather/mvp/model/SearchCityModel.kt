/*
 * Serves the city search screen's data: searchCity2 hands the query to CitySearchDataHelper, built
 * from the injected Application, and returns its Observable list of CitySearchDataBean results
 * unchanged.
 */
package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import app.weather.common.data.db.CitySearchDataBean
import e.y.a.c.b.CitySearchDataHelper
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.jvm.JvmField

/**
 * 搜索城市
 */
@ActivityScope
class SearchCityModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), com.selritro.weather.weather.mvp.contract.SearchCityModel {

    @JvmField
    @Inject
    var gson: com.google.gson.Gson? = null

    @JvmField
    @Inject
    var application: Application? =null

    override fun onDestroy() {
        super.onDestroy()
        // Once application is cleared here, a later searchCity2 call passes null to
        // CitySearchDataHelper.get.
        application = null
    }

    override fun searchCity2(query: String): Observable<List<CitySearchDataBean>> {
        return CitySearchDataHelper.get(application).searchCity(query)
    }
}
