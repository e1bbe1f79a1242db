/*
 * Contract for the air page. The model returns Observables for the AQI at a point, a forecast and
 * a city's monitoring positions. The view receives the AQI or an error, the position list and a
 * pollutant to explain.
 */
package com.selritro.weather.weather.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.selritro.weather.weather.net.bean.Air
import com.selritro.weather.weather.net.bean.AirPositionBean
import com.selritro.weather.weather.net.bean.Aqi
import io.reactivex.Observable

/** The air quality page (AirActivity). */
interface AirModel : IModel {
    fun getAqi(lng: String, lat: String, code: String): Observable<Aqi>

    fun getAqiForecast(p: String): Observable<Aqi>

    fun getAirPositions(city: String): Observable<List<AirPositionBean>>
}

interface AirView : IView {
    fun onAqiLoaded(aqi: Aqi)

    fun onAqiError()

    fun updateMapList(positionList: List<AirPositionBean>)

    fun showIndexDialog(air: Air)
}
