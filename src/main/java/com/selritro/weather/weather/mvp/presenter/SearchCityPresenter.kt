/*
 * Drives a city search screen: typed text goes into a subject, is debounced by 420 ms, has empty
 * strings dropped, and each remaining query is switched to the model's searchCity2, so only the
 * newest query's results reach the observer. The observer rebuilds a shared cityList on the main
 * thread and hands it to the view; an error clears the list and rebuilds the whole pipeline.
 * subscribeSearch must run before emitSearchInput, because the subject is lateinit. addCity checks
 * the saved city count first, then either opens the main screen or shows a limit tip.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import android.text.TextUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.utils.LogUtils
import com.selritro.weather.commonsdk.city.CityRepository
import app.weather.common.data.db.CitySearchDataBean
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.mvp.contract.SearchCityModel
import com.selritro.weather.weather.mvp.contract.SearchCityView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class SearchCityPresenter @Inject constructor(model: SearchCityModel, rootView: SearchCityView) :
    BasePresenter<SearchCityModel, SearchCityView>(model, rootView) {
    @Inject
    @JvmField
    var rxErrorHandler: RxErrorHandler? = null

    @Inject
    @JvmField
    var application: Application? = null

    @Inject
    @JvmField
    var appManager: AppManager? = null

    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null

    /**
     * Created anew on each subscribeSearch call; emitting before the first call throws because the
     * property is still uninitialised.
     */
    private lateinit var publishSubject: PublishSubject<String>
    private lateinit var mDisposableObserver: DisposableObserver<List<CitySearchDataBean>>
    /**
     * Last raw input, compared against each result's provcn_search_cn in onNext.
     */
    private var searchContent: String? = null
    /**
     * The same list is reused for every emission and passed to the view, so each onNext clears and
     * refills it.
     */
    private val cityList:MutableList<CitySearchDataBean> = mutableListOf()

    fun subscribeSearch() {
        publishSubject = PublishSubject.create<String>()
        mDisposableObserver = object :DisposableObserver<List<CitySearchDataBean>>() {
            override fun onNext(citySearchListBean: List<CitySearchDataBean>) {
                cityList.clear()
                if (citySearchListBean.isNotEmpty()) {
                    for (citySearchDataBean in citySearchListBean) {
                        // Entries whose provcn_search_cn contains either fixed marker are always
                        // kept. The rest are kept unless they contain the search text and an equal
                        // entry is already in the list, so only those entries can be dropped as
                        // duplicates.
                        if (citySearchDataBean.provcn_search_cn.contains("市") || citySearchDataBean.provcn_search_cn
                                .contains(
                                    "行政区"
                                )
                        ) {
                            cityList.add(citySearchDataBean)
                        } else {
                            if (!citySearchDataBean.provcn_search_cn
                                    .contains(searchContent.toString())){
                                cityList.add(citySearchDataBean)
                            } else{
                                if (!cityList.contains(citySearchDataBean)){
                                    cityList.add(citySearchDataBean)
                                }
                            }
                        }
                    }
                }
                mRootView?.showRelatedContent(cityList)
            }

            override fun onComplete() {
                LogUtils.debugInfo("subscribeDreamSearch onComplete-->")
            }

            // An error ends the Rx stream, so the view gets an empty list and subscribeSearch
            // builds a fresh subject and observer that accept further input.
            override fun onError(e: Throwable) {
                cityList.clear()
                LogUtils.debugInfo("throwable-->" + e.message)
                mRootView?.showRelatedContent(cityList)
                subscribeSearch()
            }
        }
        publishSubject.run {
            // Example: three characters typed 100 ms apart send one query, 420 ms after the last
            // keystroke; switchMap then drops any earlier request that is still running.
            debounce(420, TimeUnit.MILLISECONDS).filter { s -> !TextUtils.isEmpty(s) }
                .switchMap { s: String ->
                    LogUtils.debugInfo("switchMap 刷新数据-->$s")
                    mModel.searchCity2(s)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }.subscribe(mDisposableObserver)
        // Registered with the base presenter so the observer is disposed along with it.
        addDispose(mDisposableObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun emitSearchInput(inputContent: String) {
        publishSubject.onNext(inputContent)
        searchContent = inputContent
        LogUtils.debugInfo("getDreamSearchContent onNext--> inputContent:$inputContent")
    }

    fun hideSearchContent() {
        LogUtils.debugInfo("hideDreamSearchContent-->")
        mRootView.clearSearchResults()
    }


    /**
     * 添加城市
     */
    fun addCity(currentWeatherCityBean: UserWeatherCity){
        addDispose(
            CityRepository.getUserCities().flatMap { t ->
                if (t.size == 8) {
                    Observable.just(0)
                } else {
                    CityRepository.addCity(currentWeatherCityBean, false)
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int> {
                override fun accept(integer: Int?) {
                    // 0 means the limit was hit. Null or any other value records in preferences
                    // that a city has been added or located, then opens the main screen.
                    if (integer == null || integer != 0) {
                        SpUtils.put(
                            "sp_has_add_city_or_fetch_location",
                            true
                        )
                        mRootView?.navigateToMain()
                    } else {
                        mRootView?.showAddCityLimitTips()
                    }
                }
            })
        )
    }


}
