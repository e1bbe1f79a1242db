/*
 * Contract for the live-conditions page: the model fetches the current conditions at a point, and
 * the view shows the result, which may be null.
 */
package com.selritro.weather.weather.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.selritro.weather.commonres.bean.LiveWeatherBean
import io.reactivex.Observable

/** The live-conditions page (LiveWeatherActivity). */
interface LiveWeatherModel : IModel {
    fun getLiveWeather(lng: String, lat: String): Observable<LiveWeatherBean>
}

interface LiveWeatherView : IView {
    fun showLiveWeather(bean: LiveWeatherBean?)
}
