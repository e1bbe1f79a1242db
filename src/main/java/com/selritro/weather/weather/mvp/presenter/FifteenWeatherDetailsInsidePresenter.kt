/*
 * Drives the inner page of the 15-day forecast screen with two independent jobs. loadCalendar
 * builds a WeatherCalendar from the given date: lunar month and day text, weekday, almanac entries
 * and a dotted Gregorian date. It hands that calendar to the view's showCalendar. loadAqi picks a
 * coordinate-based or a city-code-based air quality request from the item's isLocation flag.
 * FifteenWeatherDetailsPresenter.handleWeatherList fills in that flag and the coordinate and
 * city-code fields. Both air quality paths end in showAqi on success or hideAqi on any error.
 */
package com.selritro.weather.weather.mvp.presenter

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.net.bean.Aqi
import com.selritro.weather.weather.net.bean.FifItemWeatherBean
import com.selritro.weather.weather.mvp.model.bean.WeatherCalendar
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.selritro.weather.calendar.util.AlmanacRepository as YiJiHelper
import lib.weather.app.common.util.DateUtils
import com.necer.utils.LunarUtil as LunarUtils
import lib.weather.app.common.util.RxUtils
import com.selritro.weather.weather.mvp.contract.FifteenInsideModel
import com.selritro.weather.weather.mvp.contract.FifteenDetailsInsideView as FifteenInsideView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlin.jvm.JvmField
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.joda.time.LocalDate

/**
 * ================================================
 * 15日天气详情页面的内页
 * ================================================
 */
@FragmentScope
class FifteenWeatherDetailsInsidePresenter
@Inject constructor(model: FifteenInsideModel, rootView: FifteenInsideView) :
    BasePresenter<FifteenInsideModel, FifteenInsideView>(model, rootView) {
    // Passed to each ErrorHandleSubscriber when an AQI request is subscribed, so a later
    // reassignment does not reach requests already running.
    @Inject
    @JvmField
    var errorHandler: RxErrorHandler? = null
    @Inject
    @JvmField
    var application: Application? = null
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null
    @Inject
    @JvmField
    var appManager: AppManager? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after the base teardown, so the presenter stops holding the injected handler.
        this.errorHandler = null
    }

    /**
     * 加载日历相关信息
     */
    fun loadCalendar(parse: LocalDate) {
        // Registered through addDispose so the base presenter can dispose it, and the source emits
        // a single calendar without calling onComplete. An exception thrown by any lookup reaches
        // the empty error consumer below, and the view simply gets no calendar.
        addDispose(Observable.create(ObservableOnSubscribe<WeatherCalendar> { emitter ->
            //获取农历信息
            val lunar = LunarUtils.getLunar(parse.year, parse.monthOfYear, parse.dayOfMonth)
            //获取星期
            val dayOfWeek = DateUtils.getDayOfWeek(parse)
            //获取宜忌
            val yiji = YiJiHelper.instance.queryYiJi(parse)
            //拼接农历信息
            val lunarInfo = lunar.lunarMonthStr + lunar.lunarDayStr
            //获取公历时间
            val publicDate = parse.toString("yyyy.MM.dd")
            // For a date in March, day 5, the yyyy.MM.dd pattern gives the year followed by
            // .03.05, with zero-padded month and day.
            val calendar =
                    WeatherCalendar(lunarInfo, dayOfWeek, yiji, publicDate)
            emitter.onNext(calendar)
        })
            .compose(RxUtils.applySchedulers())
            .subscribe(
                Consumer<WeatherCalendar> { calendar -> mRootView?.showCalendar(calendar) },
                Consumer<Throwable> { }
            )
        )
    }

    /**
     * 相同的网络请求，用于判断是否是定位的城市
     */
    fun loadAqi(bean: FifItemWeatherBean) {
        // The location path sends no city code, so loadAqiByLocation falls back to its default.
        if (bean.isLocation) {
            loadAqiByLocation(bean.lngData, bean.latData)
        } else {
            loadAqiByCity(bean.cityCodeData)
        }
    }

    /**
     * 通过传入的城市编码获取空气质量数据
     */
    fun loadAqiByCity(cityCode: String) {
        // Uses the city code alone; the coordinates on the bean are not consulted on this path.
        mModel.getAqiForecast(cityCode)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : ErrorHandleSubscriber<Aqi>(errorHandler) {
                override fun onNext(e: Aqi) {
                    mRootView?.showAqi(e)
                }

                // Every failure hides the air quality block instead of surfacing an error message.
                override fun onError(t: Throwable) {
                    mRootView?.hideAqi()
                }
            })
    }

    /**
     * 使用经纬度加载当前的空气质量
     */
    fun loadAqiByLocation(lng: String, lat: String, cityCode: String = "") {
        // The order is lng then lat, matching the order used when the bean's fields are read in
        // loadAqi.
        mModel.getAqi(lng, lat, cityCode)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : ErrorHandleSubscriber<Aqi>(errorHandler) {
                override fun onNext(e: Aqi) {
                    mRootView?.showAqi(e)
                }

                override fun onError(t: Throwable) {
                    mRootView?.hideAqi()
                }
            })
    }
}
