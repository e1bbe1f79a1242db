/*
 * Contract for the minute-rain page. The model fetches the rain trend and a raw JsonObject through
 * getWeatherWarnings. The view shows the trend or its failure, that object's tiles or a map
 * failure, and a geocoded location.
 */
package com.selritro.weather.weather.mvp.contract

import android.location.Address
import com.amap.api.maps.model.LatLng
import com.google.gson.JsonObject
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean
import io.reactivex.Observable

/** The minute-rain trend page (WeatherTrendActivity). */
interface WeatherTrendModel : IModel {
    fun getWeatherTrend(lng: String, lat: String): Observable<WeatherTrendBean>

    fun getWeatherWarnings(lng: String, lat: String, level: String): Observable<JsonObject>
}

interface WeatherTrendView : IView {
    fun showWeatherTrendInfo(weatherTrendBean: WeatherTrendBean?)

    fun showTrendFail()

    fun showTrendImages(tileInfo: JsonObject)

    fun showMapLoadFail()

    fun onLocationGeocoded(lng: LatLng, address: Address)
}
