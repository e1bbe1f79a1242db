/*
 * Presenter for the air-quality screen. readIntent reads the location flag, coordinates and city
 * code from the activity extras, then starts two independent loads: the AQI, fetched either by
 * coordinates or by city code, and the monitoring positions, fetched by city code. Each load runs
 * a model observable through RxUtils.applySchedulers and passes the outcome to the view.
 * buildAirList converts one Aqi into display rows and makes no calls.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import lib.weather.app.common.util.RxUtils
import com.melrivik.baselibrary.ext.nN
import com.selritro.weather.weather.mvp.contract.AirModel
import com.selritro.weather.weather.mvp.contract.AirView
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.selritro.weather.weather.net.bean.Air
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.Aqi
import com.selritro.weather.weather.mvp.ui.activity.AirActivity
import javax.inject.Inject
import kotlin.jvm.JvmField
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class AirPresenter
@Inject
constructor(model: AirModel, rootView: AirView) :
        BasePresenter<AirModel, AirView>(model, rootView) {
    // Field-injected after the constructor runs, so it is null inside the constructor; onDestroy
    // sets it back to null, so any subscriber created after that receives null.
    @Inject
    @JvmField
    var rxErrorHandler: RxErrorHandler? = null
    @Inject
    @JvmField
    var application: Application? = null
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null
    @Inject
    @JvmField
    var appManager: AppManager? = null
    // Coordinates from the most recent readIntent call, kept as the strings the model's getAqi
    // takes.
    var lat: String = ""
    var lng: String = ""

    override fun onDestroy() {
        super.onDestroy()
        rxErrorHandler = null
    }

    // If the extras bundle or the "location" key is missing, the flag is false and the city-code
    // path is used. The city code is read in both cases because the position list is always loaded
    // by city code.
    fun readIntent(activity: AirActivity) {
        val location = activity.intent.extras?.getBoolean("location") ?: false
        lat = activity.intent.extras?.getString("lat").nN()
        lng = activity.intent.extras?.getString("lng").nN()
        val code = activity.intent.extras?.getString("cityCode").nN()
        // Opened from the current location: query by coordinates, otherwise by city code
        if (location) {
            loadAqi(lng, lat)
        } else {
            loadAqiByCity(code)
        }
        loadPositions(code)
    }

    // Reports success and failure through the same view callbacks as loadAqi, so the view cannot
    // tell which of the two queries produced the data.
    fun loadAqiByCity(cityCode: String) {
        mModel.getAqiForecast(cityCode)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : ErrorHandleSubscriber<Aqi>(rxErrorHandler) {
                    override fun onNext(t: Aqi) {
                        mRootView?.onAqiLoaded(t)
                    }

                    // super is not called, so the failure goes to the view's error state instead
                    // of the base subscriber's handling.
                    override fun onError(t: Throwable) {
                        mRootView?.onAqiError()
                    }
                })
    }

    // Takes longitude before latitude; readIntent passes only the coordinates, so cityCode keeps
    // its default.
    fun loadAqi(lng: String, lat: String, cityCode: String = "") {
        mModel.getAqi(lng, lat, cityCode)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : ErrorHandleSubscriber<Aqi>(rxErrorHandler) {
                    override fun onNext(t: Aqi) {
                        mRootView?.onAqiLoaded(t)
                    }

                    override fun onError(t: Throwable) {
                        mRootView?.onAqiError()
                    }
                })
    }

    // Builds a new list on each call with six rows in a fixed order, one per pollutant. Each row
    // copies that pollutant's value, level and description from the Aqi as strings; air_color
    // receives the level field.
    fun buildAirList(airResult: Aqi): ArrayList<Air> {
        val airList = ArrayList<Air>()
        airList.clear()
        val air1 = Air()
        air1.name = "PM2.5"
        air1.content = "细颗粒物"
        air1.num = airResult.pm25.toString()
        air1.air_color = airResult.pm25Level.toString()
        air1.desc = airResult.pm25Desc.toString()
        airList.add(air1)
        val air2 = Air()
        air2.name = "PM10"
        air2.content = "粗颗粒物"
        air2.num = airResult.pm10.toString()
        air2.air_color = airResult.pm10Level.toString()
        air2.desc = airResult.pm10Desc.toString()
        airList.add(air2)
        val air3 = Air()
        air3.name = "SO"
        air3.content = "二氧化硫"
        air3.num = airResult.so2.toString()
        air3.air_color = airResult.so2Level.toString()
        air3.desc = airResult.so2Desc.toString()
        airList.add(air3)
        val air4 = Air()
        air4.name = "NO"
        air4.content = "二氧化氮"
        air4.num = airResult.no2.toString()
        air4.air_color = airResult.no2Level.toString()
        air4.desc = airResult.no2Desc.toString()
        airList.add(air4)
        val air5 = Air()
        air5.name = "CO"
        air5.content = "一氧化碳"
        air5.num = airResult.co.toString()
        air5.air_color = airResult.coLevel.toString()
        air5.desc = airResult.coDesc.toString()
        airList.add(air5)
        val air6 = Air()
        air6.name = "O"
        air6.content = "臭氧"
        air6.num = airResult.o3.toString()
        air6.air_color = airResult.o3Level.toString()
        air6.desc = airResult.o3Desc.toString()
        airList.add(air6)
        return airList
    }

    // Failures are swallowed by the empty onError, so the view is not told and its map list keeps
    // whatever it showed before.
    fun loadPositions(cityCode: String) {
        mModel.getAirPositions(cityCode)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : ErrorHandleSubscriber<List<AirPositionBean>>(rxErrorHandler) {
                    override fun onNext(t: List<AirPositionBean>) {
                        mRootView?.updateMapList(t)
                    }

                    override fun onError(t: Throwable) {
                    }
                })
    }

}
