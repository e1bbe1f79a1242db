/*
 * Supplies a calendar summary for one date and air-quality data for the current place.
 * loadWeatherCalendar builds a WeatherCalendar off the main thread and hands it to a
 * caller-supplied callback. refreshAirQuality reads the shared current weather from appViewModel
 * and picks a request by coordinates or by region. It publishes the result through airLiveData.
 * Both requests share one cache scheme keyed by the prefix plus the region code, so an entry
 * stored by either request is read by both.
 */
package com.selritro.weather.weather.model

import androidx.lifecycle.viewModelScope
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.necer.utils.CalendarUtil
import com.necer.utils.LunarUtil
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.weather.common.AirRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.getApi
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.bean.AirBean
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.mvp.model.bean.WeatherCalendar
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class FifteenWeatherDetailsInsideModel : BaseViewModel() {

    /**
     * Observers get each air result here: a fresh cached value, a new response, or after a failed
     * request whatever the cache held, which can be null.
     */
    val airLiveData = SafeMutableLiveData<AirBean>()
    /**
     * Prepended to the region code to form the cache key, so a code "abc" is stored under
     * "fif_prefix_abc".
     */
    private val prefix = "fif_prefix_"

    /**
     * The callback runs in viewModelScope after the IO work finishes, so it is skipped if the
     * scope is cancelled first, as happens when the view model is cleared.
     */
    fun loadWeatherCalendar(parse: LocalDate, setWeatherCalendar: (weatherCalendar: WeatherCalendar) -> Unit) {

        viewModelScope.launch {
            // The lunar, weekday and almanac lookups run on the dispatcher from Dispatchers.IO; only the
            // finished result comes back to the callback.
            async(Dispatchers.IO) {
                val lunar = LunarUtil.getLunar(
                    parse.year, parse.monthOfYear,
                    parse.dayOfMonth
                )
                val dayOfWeek = CalendarUtil.getWeekName(parse)
                val almanac = AlmanacRepository.queryYiJi(parse)
                val date = parse.toString("yyyy.MM.dd")
                // The label joins the lunar month and lunar day strings with no separator. The
                // date uses a four-digit year and two-digit month and day joined by dots.
                return@async WeatherCalendar(
                    lunar.lunarMonthStr + lunar.lunarDayStr,
                    dayOfWeek, almanac, date
                )
            }.let {
                setWeatherCalendar(it.await())
            }
        }
    }

    fun refreshAirQuality() {
        // With no current weather yet, default-constructed beans are used, so the branch below and
        // the request run on their default field values.
        val weatherBean = appViewModel().currentWeather.value ?: CurrentWeatherBean()
        val bean = weatherBean.weather ?: WeatherBean()
        // isLocation selects the coordinate request. In both branches regioncode still forms the
        // cache key.
        if (bean.isLocation) {
            // A missing location falls back to the default lng and lat of a new Location.
            val requestLongitude = bean.location?.lng ?: Location().lng
            val requestLatitude = bean.location?.lat ?: Location().lat
            fetchAirByLocation(requestLongitude, requestLatitude, bean.regioncode)
        } else {
            fetchAirByRegion(bean.regioncode)
        }
    }

    private fun fetchAirByLocation(requestLongitude: String, requestLatitude: String, cityCode: String) {
        val key = prefix + cityCode
        // Use the cached value while it is fresh, otherwise request it and fall back to the cache on error
        AirRepository.getCachedAir(key) { fresh, cached ->
            if (fresh && cached != null) {
                airLiveData.value = cached
            } else {
                // The request takes latitude before longitude, the reverse of this method's
                // parameter order.
                liveDataCall(
                    { getApi().按地理位置获取空气质量数据(requestLatitude, requestLongitude, "") },
                    object : ApiCallback<AirBean>() {
                        override fun onSuccess(bean: AirBean?) {
                            super.onSuccess(bean)
                            // A null body posts nothing and leaves the cache unchanged.
                            bean?.let {
                                airLiveData.value = it
                                AirRepository.cacheAir(key, it)
                            }
                        }

                        override fun onError(errorCode: Int, msg: String) {
                            super.onError(errorCode, msg)
                            // The cached value is posted whether it is stale or null, so a failed
                            // request still produces an update.
                            airLiveData.value = cached
                        }
                    })
            }
        }
    }

    /**
     * Follows the same cache-then-request flow as fetchAirByLocation, but the request is
     * identified only by the region code.
     */
    private fun fetchAirByRegion(cityCode: String) {
        val key = prefix + cityCode
        // Use the cached value while it is fresh, otherwise request it and fall back to the cache on error
        AirRepository.getCachedAir(key) { fresh, cached ->
            if (fresh && cached != null) {
                airLiveData.value = cached
            } else {
                System.currentTimeMillis()
                liveDataCall(
                    { getApi().空气质量数据(cityCode, "", "24", "1") },
                    object : ApiCallback<AirBean>() {
                        override fun onSuccess(bean: AirBean?) {
                            super.onSuccess(bean)
                            // A null body posts nothing and leaves the cache unchanged.
                            bean?.let {
                                airLiveData.value = it
                                AirRepository.cacheAir(key, it)
                            }
                        }

                        override fun onError(errorCode: Int, msg: String) {
                            super.onError(errorCode, msg)
                            airLiveData.value = cached
                        }
                    })
            }
        }
    }
}
