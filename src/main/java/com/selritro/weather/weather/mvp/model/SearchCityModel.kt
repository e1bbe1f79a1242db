package com.selritro.weather.weather.mvp.model

import android.app.Application
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import e.n.a.d.IRepositoryManager
import e.y.a.c.b.CitySearchDataBean
import e.y.a.c.b.CitySearchDataHelper
import e.y.a.f.e.a.SearchCityContract
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.jvm.JvmField

/**
 * 搜索城市
 */
@ActivityScope
class SearchCityModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SearchCityContract {

    @JvmField
    @Inject
    var repository: e.j.b.e? = null

    @JvmField
    @Inject
    var application: Application? =null

    /**
     * Drops the Application reference when the activity scope ends; a searchCity2 call after this
     * passes null to CitySearchDataHelper.get.
     */
    override fun onDestroy() {
        super.onDestroy()
        application = null
    }

    override fun searchCity2(query: String): Observable<List<CitySearchDataBean>> {
        return CitySearchDataHelper.get(application).searchCity(query)
    }
}
