/*
 * Contracts for the 15-day detail screen and its per-day pages. The outer model loads the days,
 * and its view sets the title, reports errors and shows the list at a given position. Each day
 * page's model loads air quality, and its view shows a calendar and either shows or hides the AQI.
 */
package com.selritro.weather.weather.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.selritro.weather.weather.mvp.model.bean.WeatherCalendar
import com.selritro.weather.weather.net.bean.Aqi
import com.selritro.weather.weather.net.bean.FifItemWeatherBean
import io.reactivex.Observable

/** The 15-day detail page (FifteenWeatherDetailsActivity). */
interface FifteenDetailsModel : IModel {
    /**
     * Unlike getFifteenWeatherDetails, this takes a nullable latitude.
     */
    fun getFifteenWeather(lat: String?, lng: String, up: Boolean): Observable<List<FifItemWeatherBean>>

    fun getFifteenWeatherDetails(lat: String, lng: String, time: String, up: Boolean): Observable<List<FifItemWeatherBean>>
}

interface FifteenWeatherDetailsView : IView {
    fun showTitle(city: String)

    fun showLoadError(e: Throwable)

    fun showWeatherList(weather: List<FifItemWeatherBean>, position: Int)
}

/** One day's page of it (FifteenWeatherDetailsFragment). */
interface FifteenInsideModel : IModel {
    fun getAqi(lng: String, lat: String, code: String): Observable<Aqi>

    fun getAqiForecast(p: String): Observable<Aqi>
}

interface FifteenDetailsInsideView : IView {
    fun showCalendar(calendar: WeatherCalendar)

    fun showAqi(aqi: Aqi)

    fun hideAqi()
}
