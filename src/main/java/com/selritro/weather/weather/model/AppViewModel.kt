/*
 * Holds the app-wide state and server calls behind the main screen: weather for each city page,
 * the cloud control config, holidays, launch images, news channel order, update prompts, a popup
 * queue, push tags and the home-screen widget. Requests go through callNativeApi or callApi, which
 * run in viewModelScope on the main dispatcher and hand the result to an ApiCallback, so onSuccess
 * and onFail run on the main thread and may set LiveData values directly. A weather reply is saved
 * in WeatherRepository and posted to refreshWeatherLiveData, and also to currentWeatherLiveData
 * when its page is on screen. pushWidget then copies it into the widget bean, saves that bean and
 * reschedules the widget alarm. Popups share isPopShowing and popupQueue: one shows at a time, and
 * dismissPopups shows the next queued one by index.
 */
package com.selritro.weather.weather.model

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.melrivik.baselibrary.ext.getOrNew
import com.melrivik.baselibrary.ext.log
import com.melrivik.baselibrary.ext.logError
import com.melrivik.baselibrary.ext.nN
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.parseInt
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.toSafeInt
import com.melrivik.baselibrary.ext.toSafeLong
import com.melrivik.baselibrary.net.bean.BaseResponse
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.baselibrary.utils.AppContextHolder

import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.AppUtils
import com.melrivik.baselibrary.utils.PermissionHelper
import com.privovan.shunxin.weather.model.ResolveLocationAction
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag
import com.selritro.weather.calendar.data.bean.HolidayBean
import com.selritro.weather.information.bean.AllChannelBean
import com.selritro.weather.information.bean.LocationBean
import com.selritro.weather.information.bean.TabBean
import com.selritro.weather.information.config.InfoConfig
import com.selritro.weather.weather.activity.HotSplashActivity
import com.selritro.weather.weather.activity.SplashActivity
import com.selritro.weather.weather.ad.AdUtils
import com.selritro.weather.weather.ad.AppConfig
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.db.entity.CityEntity
import com.selritro.weather.weather.ext.getAdvPop
import com.selritro.weather.weather.ext.getApi
import com.selritro.weather.weather.ext.getAppModel
import com.selritro.weather.weather.ext.isAdOpen
import com.selritro.weather.weather.ext.isWidgetOff
import com.selritro.weather.weather.ext.reportEvent
import com.selritro.weather.weather.ext.reportFirstEvent
import com.selritro.weather.weather.ext.showPopup
import com.selritro.weather.weather.helper.DateHelper
import com.selritro.weather.weather.common.LaunchStatusHolder
import com.selritro.weather.weather.helper.LocationHelper
import com.selritro.weather.weather.helper.RefreshHelper
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.helper.info.InfoRepository
import com.selritro.weather.weather.helper.record.CityRecordHelper
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.ReCodeUtils
import com.selritro.weather.weather.net.bean.AdPopBean
import com.selritro.weather.weather.net.bean.AirRankBean
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.FortyWeatherBean
import com.selritro.weather.weather.net.bean.LastPushTimeBean
import com.selritro.weather.weather.net.bean.LaunchImgBean
import com.selritro.weather.weather.net.bean.Location
import com.selritro.weather.weather.net.bean.PushBean
import com.selritro.weather.weather.net.bean.PushCityBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.net.bean.WidgetBean
import com.selritro.weather.weather.notifycation.WidgetBroadcast
import com.selritro.weather.weather.window.AppLocationAuthWindow
import com.selritro.weather.weather.window.AppUpdatewindow
import com.fenvenex.xm.XMMarker
import com.xm.xmcommon.XMParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.json.JSONObject
import kotlin.math.abs

/**
 * pushTagsIfNeeded reads pushClientId and writes pushCity through getAppModel() rather than
 * through this, so those two fields are used on whichever instance that call returns.
 */
open class AppViewModel(application: Application) : AndroidViewModel(application) {
    val appTag: String by lazy { "" }
    /**
     * Set by the first successful control reply, so the news credentials and channel order are
     * taken from that reply only, for the life of this ViewModel.
     */
    private var isControlInit: Boolean = false
    /**
     * Base URLs keyed by service name (control, native, jrtt, widget), filled lazily by getDomain
     * through initDomains.
     */
    private val domainMap: HashMap<String, String> = HashMap()
    /**
     * lastControlTime and controlInterval throttle requestControl: a new request runs only once
     * controlInterval ms have passed since the last success. Starting at 0 lets the first call
     * through, and the 1,800,000 ms default (30 minutes) holds until a reply's polling_time
     * replaces it.
     */
    private var lastControlTime: Long = 0L
    private var controlInterval: Long = 1800000L
    /**
     * Milliseconds between the server's weather time and the arrival of the last reply that
     * carried a time; a reply without a time reuses this value.
     */
    private var weatherDataAge: Long = 0L

    var isAppReady: Boolean = false
        private set

    var appUpdateWindow: AppUpdatewindow? = null

    /**
     * Created by the first showLocationAuthWindow call and shown again on later calls.
     */
    var locationAuthWindow: AppLocationAuthWindow? = null
        private set

    /**
     * Also returned by getMode as the current main tab; showPopAdIfNeeded does not show the pop ad
     * while it is 1.
     */
    var adPopState: Int = 0

    private var pageTag: String = ""

    val airRankLiveData: SafeMutableLiveData<AirRankBean> = SafeMutableLiveData()
    /**
     * pushTagsIfNeeded sets tags only once this holds a non-empty id.
     */
    val pushClientId: SafeMutableLiveData<String> = SafeMutableLiveData()

    /**
     * The city the push tags were last set for: pushTagsIfNeeded replaces it, and isSameRegion and
     * requestWidgetLocation read it.
     */
    var pushCity: PushCityBean = PushCityBean()

    val pushLiveData: SafeMutableLiveData<PushBean> = SafeMutableLiveData()
    /** The push SDK's answer to a set-tags request (the stand-in sends none). */
    val pushTagResult: SafeMutableLiveData<Int> = SafeMutableLiveData()
    val pushMsgLiveData: SafeMutableLiveData<String> = SafeMutableLiveData()
    val currentWeatherLiveData: SafeMutableLiveData<CurrentWeatherBean> = SafeMutableLiveData()
    /**
     * Set on each control reply; saveLocalChannelOrder reads the column list from it.
     */
    val controlLiveData: SafeMutableLiveData<ControlBean> = SafeMutableLiveData()
    val weatherStatusLiveData: SafeMutableLiveData<Int> = SafeMutableLiveData()
    /** The calendar's chosen day, shared by the calendar tab and the almanac pages. */
    val selectedDate: SafeMutableLiveData<org.joda.time.LocalDate> = SafeMutableLiveData()

    /**
     * Returns selectedDate itself, so both names give the same LiveData.
     */
    fun calendarDate(): SafeMutableLiveData<org.joda.time.LocalDate> = selectedDate
    /** Each city's weather as its reply arrives, for its page of the weather tab. */
    val refreshWeatherLiveData: SafeMutableLiveData<CurrentWeatherBean> = SafeMutableLiveData()
    /** The index of the weather tab's city page on screen, whose weather is the current one. */
    private var shownPosition: Int = 0
    /** The weather shown now: the same LiveData as [currentWeatherLiveData]. */
    val currentWeather: SafeMutableLiveData<CurrentWeatherBean>
        get() = currentWeatherLiveData
    /** The 40-day outlook of the city on screen, published when it is shown and after each successful fetch of it. */
    val fortyWeather: SafeMutableLiveData<FortyWeatherBean> = SafeMutableLiveData()
    /** WeatherConstants.RefreshState: refreshing while a weather request runs, idle after. */
    val refreshState: SafeMutableLiveData<Int> = SafeMutableLiveData()
    val holidayLiveData: SafeMutableLiveData<List<HolidayBean>> = SafeMutableLiveData()
    val locationLiveData: SafeMutableLiveData<LocationBean> = SafeMutableLiveData()

    var channelListLocal: List<CityEntity>? = null
    var channelListRemote: List<CityEntity>? = null

    val launchImgLiveData: SafeMutableLiveData<LocalDate> = SafeMutableLiveData()

    /**
     * The widget's last data: loaded from ObjectCache by scheduleWidgetRefresh and replaced by
     * pushWidget or a widget request. It is null until one of those runs.
     */
    private var widgetBean: WidgetBean? = null
    private var isWidgetSuccess: Boolean = true
    /**
     * True while a popup shown through showPopupView or taken from the queue is on screen.
     * dismissPopups, resetPopupShowing and clearState clear it.
     */
    private var isPopShowing: Boolean = false

    // Popups waiting to be shown, indexed by priority
    val popupQueue: Array<BasePopupView?> by lazy { arrayOfNulls<BasePopupView>(5) }

    /** Clears what an earlier run of the app left queued: the popups waiting to show. */
    fun clearState() {
        isPopShowing = false
        // With the flag cleared and the queue emptied, the next showPopupView call shows its popup
        // at once instead of queuing it.
        popupQueue.fill(null)
    }

    /**
     * The same LiveData as currentWeather and currentWeather(); the three names share one source.
     */
    fun getCurrentData(): SafeMutableLiveData<CurrentWeatherBean> = currentWeatherLiveData

    /** The weather tab shows the city page at [position]: that city's saved weather becomes the current one, and its 40-day outlook is asked for. */
    fun showCity(position: Int) {
        // Recorded first, so postWeather can tell whether a later reply belongs to the page now
        // shown.
        shownPosition = position
        // Observers get the saved weather at once, without waiting for a network reply.
        currentWeatherLiveData.value = CurrentWeatherBean().apply {
            this.position = position
            weather = WeatherRepository.getWeather(position)
        }
        // requestFortyWeather keeps its answer only while the code still matches
        // currentWeatherLiveData, which was just set to this city, so this call must follow the
        // line above.
        requestFortyWeather(WeatherRepository.getWeather(position).regioncode)
    }

    /** A city's reply goes to its page, and becomes the current weather when its page is the one on screen. */
    private fun postWeather(current: CurrentWeatherBean) {
        // Example: with page 2 on screen, a reply for position 0 reaches only
        // refreshWeatherLiveData, while a reply for position 2 reaches both.
        if (current.position == shownPosition) currentWeatherLiveData.value = current
        refreshWeatherLiveData.value = current
    }

    fun currentWeather(): SafeMutableLiveData<CurrentWeatherBean> = currentWeatherLiveData

    /** The state of the current weather/location request, a WeatherConstants.LocationCodes value. */
    fun locationStatus(): SafeMutableLiveData<Int> = weatherStatusLiveData

    /**
     * The same LiveData as locationStatus(); either name may be observed.
     */
    fun locationState(): SafeMutableLiveData<Int> = weatherStatusLiveData

    /** The place the news partner guesses from the IP address (LocationBean), null until known. */
    fun ipCityData(): SafeMutableLiveData<LocationBean> = locationLiveData

    /** True while the splash is up: ads and popups wait until it is gone. */
    fun setLaunching(launching: Boolean) {
        LaunchStatusHolder.setSplashActive(launching)
    }

    /** Starts the app's server data at launch: control/config, holidays and launch images. */
    fun initData() {
        // The three requests run as separate coroutines, so their callbacks can arrive in any
        // order. requestControl may return at once when its throttle has not expired.
        requestControl()
        requestHolidays()
        requestLaunchImg()
    }

    /** After the permission step: launch images can now be kept on storage, so they are fetched again. */
    fun onPermissionResult() {
        requestLaunchImg()
    }

    /** The main screen's current tab: 0 weather, 1 calendar, 2 video. */
    fun getMode(): Int = adPopState

    /** Called when MainActivity is reopened from its own notification; the tabs keep their state. */
    fun updateMainTab() {}

    /**
     * The log call runs in a coroutine on viewModelScope, so nothing waits for it, and it is
     * dropped if the scope is cancelled first. The log text comes first and the type second.
     */
    fun logEvent(type: String, log: String) {
        viewModelScope.launch {
            com.melrivik.baselibrary.ext.log(log, type)
        }
    }

    /**
     * Picks one of three fetch paths for a city page: a located city goes by coordinates, a
     * map-search place goes through ResolveLocationAction, and any other city goes by region code.
     * i is the page position. func hears true or false once the request ends, after the refresh
     * has gone idle, and isRefresh marks the refresh as manual for RefreshHelper.
     */
    fun requestWeather(
        weatherData: WeatherBean,
        i: Int,
        func: (Boolean) -> Unit = {},
        isRefresh: Boolean = false,
    ) {
        // Every path starts from LOADING and the refreshing state, and each completion path sets
        // the final status itself.
        weatherStatusLiveData.value = WeatherConstants.LocationCodes.LOADING
        refreshState.value = WeatherConstants.RefreshState.refreshing()
        RefreshHelper.setManualRefresh(isRefresh)
        // On completion the refresh goes idle and, on success for the city on screen, its 40-day
        // outlook is asked for (currentWeatherLiveData holds that city by then).
        val done: (Boolean) -> Unit = { success ->
            refreshState.value = WeatherConstants.RefreshState.idle()
            val fetched = currentWeatherLiveData.value
            if (success && fetched?.position == i) fetched.weather?.let { requestFortyWeather(it.regioncode) }
            func(success)
        }
        // Push tags follow the located city, and only once it has a region code; other cities do
        // not change the tags here.
        if (weatherData.isLocation) {
            if (weatherData.regioncode.orDefault("").isNotEmpty()) {
                pushTagsIfNeeded(weatherData)
            }
            // If the coordinate request fails, requestLocationWeather falls back to
            // requestCityWeather with the same done callback.
            requestLocationWeather(weatherData, i, done)
        } else if (weatherData.isFromMapSdk) {
            // A place picked from a map search: its region is looked up from its point first.
            ResolveLocationAction(this, weatherData, i, done)()
        } else {
            requestCityWeather(weatherData, i, done)
        }
    }

    /** Publishes the 40-day outlook of a city's code in [fortyWeather]. */
    private fun requestFortyWeather(code: String) {
        // The callback overrides only onSuccess, so a failed request leaves fortyWeather at its
        // last value.
        callNativeApi({ getApi().四十天天气(code) }, object : ApiCallback<FortyWeatherBean>() {
            override fun onSuccess(result: FortyWeatherBean?) {
                // A late answer for a city no longer on screen is dropped.
                if (result != null && code == currentWeatherLiveData.value?.weather?.regioncode) fortyWeather.value = result
            }
        })
    }

    /**
     * Fetches a city's home-page weather by region code and saves it at position. A reply is
     * dropped when the saved slot at position now holds a different non-empty region code than the
     * one requested.
     */
    private fun requestCityWeather(
        weatherData: WeatherBean,
        position: Int,
        func: (Boolean) -> Unit,
    ) {
        if (weatherData.regioncode.isNotEmpty()) {
            callNativeApi(
                { getApi().按城市获取天气首页数据(weatherData.regioncode) },
                object : ApiCallback<WeatherBean>() {
                    override fun onSuccess(result: WeatherBean?) {
                        super.onSuccess(result)

                        // Example: the request for code A left while slot 1 held A, and the slot
                        // now holds B, so the reply for A is discarded. If the slot's code is
                        // empty, the reply is kept.
                        val savedWeather = WeatherRepository.getWeatherList().getOrNew(position)
                        if (savedWeather.regioncode.isNotEmpty() &&
                            weatherData.regioncode != WeatherRepository.getWeatherList().getOrNew(position).regioncode
                        ) return

                        // homepage_weather is reported when there is no cached weather list, or
                        // when the first cached entry has an empty tc.
                        if (WeatherRepository.getCacheWeatherList().isNotEmpty()) {
                            if (WeatherRepository.getCacheWeatherList().getOrNew(0).tc.isEmpty()) {
                                reportEvent("homepage_weather", 1)
                            }
                        } else {
                            reportEvent("homepage_weather", 1)
                        }

                        val now = System.currentTimeMillis()
                        // CityRecordHelper.record runs on every success, keyed by the requested
                        // region code.
                        CityRecordHelper.record(weatherData.regioncode)
                        val fetchedCache = result.nN()
                        // The reply takes the request's own location flag, code, name and
                        // location, so the saved entry keeps the page's identity whatever the
                        // server sends in those fields.
                        fetchedCache.isLocation = weatherData.isLocation
                        fetchedCache.refreshTime = now
                        fetchedCache.regioncode = weatherData.regioncode
                        fetchedCache.regionname = weatherData.regionname
                        fetchedCache.location = weatherData.location

                        // reportFirstLoad must run before saveWeather: it checks whether the first
                        // saved entry still has an empty wt, which saving at position 0 would
                        // fill.
                        reportFirstLoad("first_success_how")
                        WeatherRepository.saveWeather(fetchedCache, position, weatherData.isLocation)
                        postFetched(position, fetchedCache, result, now, func)
                    }

                    override fun onFail(code: Int, msg: String) {
                        super.onFail(code, msg)
                        // The first-load check also runs on failure, reporting the fail key.
                        reportFirstLoad("first_fail_how")
                        postFailed(position, weatherData, code, func)
                    }
                }
            )
        } else {
            // Without a region code no request is made: the status and refresh state are set here
            // directly, and func hears false.
            weatherStatusLiveData.value = WeatherConstants.LocationCodes.NO_CITY
            refreshState.value = WeatherConstants.RefreshState.idle()
            func(false)
        }
    }

    /** A fetched reply, saved: it goes to its page, the caller hears of it, the widget gets it and its age sets the status. */
    private fun postFetched(position: Int, fetchedCache: WeatherBean, result: WeatherBean?, now: Long, func: (Boolean) -> Unit) {
        val current = CurrentWeatherBean()
        current.position = position
        current.weather = fetchedCache
        // postWeather must come before func: the done callback in requestWeather reads
        // currentWeatherLiveData to decide whether to ask for the 40-day outlook.
        postWeather(current)
        func(true)

        // The widget gets the saved bean, whose region code pushWidget compares with the widget's
        // own.
        pushWidget(fetchedCache)

        // The status is set last, so observers of weatherStatusLiveData still see LOADING while
        // the caller's callback runs.
        updateWeatherAge(result, now)
    }

    /** A failed request: its page gets the request's own bean back and the status tells the error. */
    private fun postFailed(position: Int, weatherData: WeatherBean, code: Int, func: (Boolean) -> Unit) {
        val current = CurrentWeatherBean()
        current.position = position
        // The request's own bean is posted back, so the page keeps what it had; the failed reply
        // gives no data.
        current.weather = weatherData
        postWeather(current)

        // Code 500 gives SERVER_ERROR, which is set only when the status is not that already, so
        // observers are not notified twice. Any other code, including -1 from an exception in
        // callNativeApi, gives FAIL.
        if (code == 500) {
            val status = weatherStatusLiveData.value.nN()
            if (status != WeatherConstants.LocationCodes.SERVER_ERROR) {
                weatherStatusLiveData.value = WeatherConstants.LocationCodes.SERVER_ERROR
            }
        } else {
            weatherStatusLiveData.value = WeatherConstants.LocationCodes.FAIL
        }
        func(false)
    }

    /**
     * Reports key only while the first saved weather entry has an empty wt. Any exception from the
     * list access is caught, so reporting cannot break the weather path.
     */
    fun reportFirstLoad(key: String) {
        try {
            if (WeatherRepository.getWeatherList().isNotEmpty() && TextUtils.isEmpty(WeatherRepository.getWeatherList()[0].wt)) {
                reportFirstEvent(key)
            }
        } catch (e: Exception) {}
    }

    /**
     * Asks for weather by the located point's longitude, latitude and name. Unlike the city path,
     * it keeps the reply without checking whether the slot has changed city, and any failure falls
     * back to the region-code request.
     */
    private fun requestLocationWeather(
        weatherData: WeatherBean,
        position: Int,
        func: (Boolean) -> Unit,
    ) {
        callNativeApi({
            getApi().按地理位置获取天气首页数据(
                weatherData.location.nN().lng,
                weatherData.location.nN().lat,
                weatherData.regionname
            )
        }, object : ApiCallback<WeatherBean>() {
            override fun onSuccess(result: WeatherBean?) {
                super.onSuccess(result)

                if (WeatherRepository.getCacheWeatherList().isNotEmpty()) {
                    if (WeatherRepository.getCacheWeatherList().getOrNew(0).tc.isEmpty()) {
                        reportEvent("homepage_weather", 1)
                    }
                } else {
                    reportEvent("homepage_weather", 1)
                }
                // Records that a located request has succeeded. pushWidget and
                // requestWidgetLocation read this flag, taking true when it was never stored.
                ObjectCache.put(CacheKeys.SP_LOCATION_SUCCESS, true)

                CityRecordHelper.record(weatherData.regioncode)
                val now = System.currentTimeMillis()
                val fetchedCache = result.nN()
                fetchedCache.isLocation = true
                fetchedCache.refreshTime = System.currentTimeMillis()
                fetchedCache.regioncode = weatherData.regioncode
                // The name is the request's regionname, with orDefault falling back to the
                // location's district and then to its city.
                fetchedCache.regionname = weatherData.regionname.orDefault(
                    weatherData.location.nN().district.orDefault(weatherData.location.nN().city)
                )
                fetchedCache.location = weatherData.location

                reportFirstLoad("first_success_how")
                WeatherRepository.saveWeather(fetchedCache, position, fetchedCache.isLocation)

                val current = CurrentWeatherBean()
                current.position = position
                current.weather = fetchedCache
                postWeather(current)

                // Here the status is set before func(true) and the widget update, the reverse of
                // the order in postFetched.
                updateWeatherAge(result, now)
                func(true)

                pushWidget(fetchedCache)
            }

            override fun onFail(code: Int, msg: String) {
                super.onFail(code, msg)
                // The fallback uses the same position and callback, so the page still gets one
                // final result. requestCityWeather ends with NO_CITY when the located city has no
                // region code.
                requestCityWeather(weatherData, position, func)
            }
        })
    }

    /**
     * The age of a reply's weather sets the status: OUTDATED when over an hour, else SUCCESS.
     * Server time is in seconds, so it is scaled to ms. abs() counts clock skew in either
     * direction. Example: time 7200 gives 7,200,000 ms; with now at 10,900,000 ms the age is
     * 3,700,000 ms, which is over one hour, so the status becomes OUTDATED. A response with time 0
     * leaves the previous age in place.
     */
    private fun updateWeatherAge(result: WeatherBean?, now: Long) {
        if (result.nN().time.toSafeLong(0L) != 0L) {
            weatherDataAge = abs(result.nN().time.toSafeLong(0L) * 1000 - now)
        }

        if (weatherDataAge > 3600000L) {
            weatherStatusLiveData.value = WeatherConstants.LocationCodes.OUTDATED
        } else {
            weatherStatusLiveData.value = WeatherConstants.LocationCodes.SUCCESS
        }
    }

    /** A map-search place's weather, once its region is looked up: the server's location answer for its point. */
    fun requestMapWeather(
        bean: WeatherBean,
        position: Int,
        func: (Boolean) -> Unit,
    ) {
        callNativeApi({
            getApi().按地理位置获取天气首页数据(bean.longitude, bean.latitude, bean.regionname)
        }, object : ApiCallback<WeatherBean>() {
            override fun onSuccess(result: WeatherBean?) {
                super.onSuccess(result)
                CityRecordHelper.record(bean.regioncode)
                val now = System.currentTimeMillis()
                val fetchedCache = result.nN()
                // Besides the fields the city path copies, the point and the map-search markers
                // are kept, so a refresh that passes this saved bean to requestWeather takes the
                // map branch again.
                fetchedCache.isLocation = bean.isLocation
                fetchedCache.refreshTime = now
                fetchedCache.regioncode = bean.regioncode
                fetchedCache.regionname = bean.regionname
                fetchedCache.latitude = bean.latitude
                fetchedCache.longitude = bean.longitude
                fetchedCache.location = bean.location
                fetchedCache.isFromMapSdk = bean.isFromMapSdk
                fetchedCache.fromMapSrc = bean.fromMapSrc
                WeatherRepository.saveWeather(fetchedCache, position, bean.isLocation)
                postFetched(position, fetchedCache, result, now, func)
            }

            override fun onFail(code: Int, msg: String) {
                super.onFail(code, msg)
                // As for a city: the page keeps the place's old weather and shows the error.
                postFailed(position, bean, code, func)
            }
        })
    }

    /**
     * Asks for the location permissions and, on grant, starts a location request tagged with key,
     * whose result goes to whoever listens on LocationHelper. function receives the grant result
     * together with auto and showTip unchanged, whether or not permission was granted.
     */
    fun location(
        auto: Boolean = true,
        showTip: Boolean = true,
        key: String = "key_main_location",
        function: ((Boolean, Boolean, Boolean) -> Unit)? = null,
    ) {
        PermissionHelper.request(AppContextHolder.context, CacheKeys.locationPermissions) { granted: Boolean ->
            if (granted) {
                LocationHelper.startLocation(key)
            }
            function?.invoke(granted, auto, showTip)
        }
    }

    /**
     * Caches the launch image list under sp_launch_img. A null list is stored as an empty one, so
     * the old list is replaced even then. A failure only logs and keeps the old cache.
     */
    fun requestLaunchImg() {
        callNativeApi(
            { getApi().获取启动图() },
            object : ApiCallback<List<LaunchImgBean>>() {
                override fun onSuccess(result: List<LaunchImgBean>?) {
                    super.onSuccess(result)
                    viewModelScope.launch {
                        ObjectCache.putObject("sp_launch_img", result ?: ArrayList<LaunchImgBean>())
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                    logError("failed msg:$msg code:$code", "requestLaunchImg")
                }
            }
        )
    }

    /**
     * Fetches the cloud control config at most once per controlInterval. It uses callApi, so the
     * result is the bean itself with no code check, and only a thrown error reaches onFail, which
     * adds nothing to the base class.
     */
    fun requestControl(force: Boolean = false) {
        // Example: with the default interval, a call 10 minutes after the last success returns
        // here, while a call at 31 minutes runs. A failure leaves lastControlTime unchanged, so
        // the next call tries again.
        if (System.currentTimeMillis() - lastControlTime < controlInterval) return
        callApi(
            { getApi().获取云控配置() },
            object : ApiCallback<ControlBean>() {
                override fun onSuccess(result: ControlBean?) {
                    super.onSuccess(result)
                    controlLiveData.value = result
                    lastControlTime = System.currentTimeMillis()
                    // polling_time is in seconds: 600 gives 600,000 ms, and toSafeLong is given
                    // 1800 as its default. A result of 0 is reset to 1,800,000 ms, so the throttle
                    // never drops to zero.
                    controlInterval = result.nN().polling_time.toSafeLong(1800L) * 1000
                    if (controlInterval == 0L) controlInterval = 1800000L

                    ObjectCache.putObject(CacheKeys.SP_CONTROL, result.nN())
                    // The slots' ad units follow the config that just arrived.
                    app.main.ad.manager.AdConfigManager.initAdIds()

                    val audit = result.nN().app_audit.nN()
                    // The audit switch is compared as text. Only the string false is stored, and
                    // nothing here writes it back when the switch turns on again.
                    if (audit.onoff.toString() == "false") {
                        ObjectCache.put(CacheKeys.SP_APP_AUDIT, "false")
                    }

                    // Everything below needs a non-null reply; a null one stops here, after the
                    // steps above.
                    val response = result ?: return
                    // Only the first reply sets the news credentials and channel order; later
                    // polls only update the LiveData and the caches.
                    if (!isControlInit) {
                        isControlInit = true
                        val streams = response.info_stream
                        if (streams != null && streams.isNotEmpty()) {
                            // Only a non-empty appid or appkey from the first stream replaces the
                            // value in InfoConfig.
                            if (!TextUtils.isEmpty(streams.getOrNew(0).appid)) {
                                InfoConfig.appId = streams.getOrNew(0).appid
                            }
                            if (!TextUtils.isEmpty(streams.getOrNew(0).appkey)) {
                                InfoConfig.appKey = streams.getOrNew(0).appkey
                            }
                        }
                        // setChannelOrder must run first, because it sets the order-changed flag
                        // that saveLocalChannelOrder checks. saveLocalChannelOrder reads
                        // controlLiveData, which was set above.
                        setChannelOrder(response)
                        saveLocalChannelOrder()
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                }
            }
        )
    }

    /**
     * On success with a non-empty list, the holidays are posted and cached under SP_HOLIDAY; on
     * failure the cached list is posted instead, if there is one. postValue delivers the list to
     * observers in a later main-thread pass, not at once.
     */
    fun requestHolidays() {
        callNativeApi(
            { getApi().获取节假日() },
            object : ApiCallback<List<HolidayBean>>() {
                override fun onSuccess(result: List<HolidayBean>?) {
                    super.onSuccess(result)
                    if (result.nN().isNotEmpty()) {
                        holidayLiveData.postValue(result)
                        ObjectCache.put(CacheKeys.SP_HOLIDAY, result)
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                    val cached = ObjectCache.getList(CacheKeys.SP_HOLIDAY, HolidayBean::class.java)
                    if (cached.nN().isNotEmpty()) {
                        holidayLiveData.postValue(cached)
                    }
                }
            }
        )
    }

    /**
     * Compares the first info stream's column list in this config with the one cached under
     * sp_info_order_channel. When the cache is missing, either list is null, the sizes differ, or
     * any item differs at the same index, it stores the new config and sets the order-changed
     * flag. Example: cached [a, b] and new [b, a] differ at index 0, so the flag is set. Equal
     * lists leave the cache and the flag alone.
     */
    private fun setChannelOrder(bean: ControlBean?) {
        var cached: ControlBean? = null
        // A read error leaves cached null, which is handled as a change.
        try {
            cached = ObjectCache.getObject("sp_info_order_channel", ControlBean::class.java)
        } catch (e: Exception) {}

        if (cached != null && cached.info_stream != null) {
            if (bean.nN() == null) return
            if (bean.nN().info_stream == null) {
                CacheKeys.setOrderChannelChanged(true)
                ObjectCache.putObject("sp_info_order_channel", bean.nN())
            }
            val newOrder = bean.nN().info_stream.getOrNew(0).column
            val cachedOrder = cached.info_stream.getOrNew(0).column
            if (newOrder == null || cachedOrder == null) {
                CacheKeys.setOrderChannelChanged(true)
                ObjectCache.putObject("sp_info_order_channel", bean.nN())
                return
            }
            if (newOrder.size != cachedOrder.size) {
                CacheKeys.setOrderChannelChanged(true)
                ObjectCache.putObject("sp_info_order_channel", bean.nN())
            } else {
                // Stops at the first differing index, since one save is enough.
                for (i in 0 until newOrder.size) {
                    if (!newOrder[i].equals(cachedOrder[i])) {
                        CacheKeys.setOrderChannelChanged(true)
                        ObjectCache.putObject("sp_info_order_channel", bean.nN())
                        return
                    }
                }
            }
        } else {
            CacheKeys.setOrderChannelChanged(true)
            ObjectCache.putObject("sp_info_order_channel", bean.nN())
        }
    }

    /**
     * When the order or the full channel list has changed, writes the current config's column
     * codes as a JSON array of TabBean under sp_info_local_order_channel. Example: columns [x, y]
     * give two TabBeans with codes x and y. A config without an info stream stores an empty
     * string. Without a config in controlLiveData it does nothing.
     */
    private fun saveLocalChannelOrder() {
        if (CacheKeys.isOrderChannelChanged() || CacheKeys.isAllChannelChanged()) {
            val control = controlLiveData.value ?: return
            val tabList = ArrayList<TabBean>()
            val infoStream = control.info_stream
            if (infoStream != null) {
                val column = infoStream.getOrNew(0).column
                if (column != null) {
                    for (i in 0 until column.size) {
                        val tabBean = TabBean()
                        tabBean.code = column.nN().getOrNew(i)
                        tabList.add(tabBean)
                    }
                    ObjectCache.putObject("sp_info_local_order_channel", Gson().toJson(tabList))
                }
            } else {
                ObjectCache.putObject("sp_info_local_order_channel", "")
            }
        }
    }

    /**
     * The two requests run independently; neither waits for the other.
     */
    fun requestChannelsAndLocation() {
        requestAllChannels()
        requestLocationCity()
    }

    /**
     * setAllChannel updates the all-channel flag before saveLocalChannelOrder runs, so a changed
     * channel list also rewrites the saved local order.
     */
    private fun requestAllChannels() {
        InfoRepository.getInfoAllChannel(
            object : ApiCallback<AllChannelBean>() {
                override fun onSuccess(result: AllChannelBean?) {
                    super.onSuccess(result)
                    Log.w("zkw", "getInfoAllChannel----->$result")
                    setAllChannel(result)
                    saveLocalChannelOrder()
                }
            }
        )
    }

    /**
     * Trims the country from a reply with nested data into InfoConfig.country and publishes the
     * reply. A reply without nested data publishes nothing, and a failure publishes null.
     */
    fun requestLocationCity() {
        InfoRepository.getLocationCity(
            object : ApiCallback<LocationBean>() {
                override fun onSuccess(result: LocationBean?) {
                    super.onSuccess(result)
                    Log.w("zkw", "getLocationCity----->$result")
                    if (result != null) {
                        if (result.data == null || result.data.data == null) {
                            return
                        }
                        InfoConfig.country = result.data.data.country.trim()

                        // Observers receive null first and then the new bean, so each success
                        // gives them two updates.
                        locationLiveData.value = null
                        locationLiveData.value = result
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                    locationLiveData.value = null
                }
            }
        )
    }

    /**
     * Compares the channel codes in the reply with the DataBeanX cached under sp_info_all_channel.
     * On a size or code difference it saves the reply's data and sets the all-channel flag. With
     * no cache, or a reply lacking nested data, it also saves and sets the flag. If the cached
     * list is null, or every code matches at each index, nothing changes.
     */
    private fun setAllChannel(result: AllChannelBean?) {
        var cached: AllChannelBean.DataBeanX? = null
        try {
            cached = ObjectCache.getObject("sp_info_all_channel", AllChannelBean.DataBeanX::class.java)
        } catch (e: Exception) {}

        if (cached != null) {
            if (result.nN() == null) return
            if (result.nN().data != null && result.nN().data.data != null) {
                val newColumn = result.nN().data.data
                val oldColumn = cached.data
                if (newColumn != null && oldColumn != null) {
                    if (newColumn.size != oldColumn.size) {
                        CacheKeys.setAllChannelChanged(true)
                        ObjectCache.putObject("sp_info_all_channel", result.nN().data)
                        return
                    }
                    for (i in 0 until newColumn.size) {
                        if (!newColumn.get(i).code.equals(oldColumn.get(i).code)) {
                            CacheKeys.setAllChannelChanged(true)
                            ObjectCache.putObject("sp_info_all_channel", result.nN().data)
                            return
                        }
                    }
                }
                return
            }
            CacheKeys.setAllChannelChanged(true)
            ObjectCache.putObject("sp_info_all_channel", result.nN().data)
            return
        }
        CacheKeys.setAllChannelChanged(true)
        ObjectCache.putObject("sp_info_all_channel", result.nN().data)
    }

    /**
     * Shows the update popup when update2v is set and update_type is not 3. Versions are compared
     * as integers with the dots removed: 2.1.0 becomes 210 and beats 2.0.9, which becomes 209.
     * Type 2 shows whenever the server version is higher. Other types also need more than
     * remind_days days since SP_UPDATE_REMIND_TIME and at least one saved city. A popup already
     * showing is not shown again.
     */
    fun showUpdate(
        context: Context,
        control: ControlBean?,
    ) {
        if (control == null) return

        if (control.android_software_update.nN().update2v.isNotEmpty()) {
            if (control.android_software_update.nN().update_type.toSafeInt() != 3) {
                safeRun {
                    // Forced update: update_type == 2
                    if (control.android_software_update.nN().update_type.toSafeInt() == 2) {
                        val newVersion = control.android_software_update.nN().update2v.nN().replace(".", "").toInt()
                        if (newVersion > AppUtils.getVersionName().nN().replace(".", "").toInt()) {
                            if (appUpdateWindow != null) {
                                if (appUpdateWindow.nN().isShow()) return@safeRun
                            }
                            com.liulishuo.filedownloader.FileDownloader.setup(AppContextHolder.context)
                            appUpdateWindow = context.showPopup(AppUpdatewindow(context, control)) as AppUpdatewindow
                            return@safeRun
                        }
                    }
                    // Example: remind_days 3 needs over 259,200,000 ms since the stored time.
                    // parseInt is given 1 as its default.
                    val elapsed = System.currentTimeMillis() - ObjectCache.getLong(CacheKeys.SP_UPDATE_REMIND_TIME)
                    if (elapsed > control.android_software_update.nN().remind_days.parseInt(1).toLong() * 24 * 60 * 60 * 1000) {
                        val newVersion = control.android_software_update.nN().update2v.nN().replace(".", "").toInt()
                        if (newVersion > AppUtils.getVersionName().nN().replace(".", "").toInt()) {
                            if (appUpdateWindow != null) {
                                if (appUpdateWindow.nN().isShow()) return@safeRun
                            }
                            com.liulishuo.filedownloader.FileDownloader.setup(AppContextHolder.context)
                            if (WeatherRepository.getWeatherList().size > 0) {
                                appUpdateWindow = context.showPopup(AppUpdatewindow(context, control)) as AppUpdatewindow
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows pop now when no popup is showing; otherwise stores it at position in popupQueue,
     * replacing any popup already queued there. position must be 0 to 4, the size of the queue.
     */
    fun showPopupView(pop: BasePopupView, position: Int) {
        if (!isPopShowing) {
            pop.show()
            isPopShowing = true
        } else {
            popupQueue[position] = pop
        }
    }

    /**
     * For use when a popup closes: clears the flag and shows the lowest-index queued popup, if
     * any, which sets the flag again.
     */
    fun dismissPopups() {
        isPopShowing = false
        dismissFirstPopup()
    }

    fun resetPopupShowing() {
        isPopShowing = false
    }

    fun isPopupShowing(): Boolean = isPopShowing

    fun setPopupShowing(b: Boolean) {
        isPopShowing = b
    }

    /**
     * Scans from index 0 up, so a lower index shows first. Example: with popups at 3 and 1, index
     * 1 shows now and index 3 on the next dismissPopups. Each popup leaves the queue as it is
     * shown.
     */
    private fun dismissFirstPopup() {
        for (i in 0..4) {
            popupQueue[i]?.also {
                it.show()
                isPopShowing = true
                popupQueue[i] = null
                return
            }
        }
    }

    /**
     * Returns true only when it started the pop ad. It returns false while an earlier pop ad is
     * still showing, on the splash screens and the named screen class, when adPopState is 1, when
     * shouldShowPopAd says no, or when an exception is caught. After showing, the main-pop flag is
     * cleared, so the ad does not show again until that flag is set.
     */
    fun showPopAdIfNeeded(activity: Activity): Boolean {
        if (AdUtils.ad_pop != null) {
            if (AdUtils.ad_pop.nN().isShow()) return false
        }
        try {
            if (shouldShowPopAd() &&
                activity.javaClass != HotSplashActivity::class.java &&
                activity.javaClass != SplashActivity::class.java &&
                activity.localClassName != "com.ellefen.android.ui.MokeScreenActivity" &&
                adPopState != 1
            ) {
                AdUtils.showPopAd(activity)
                CacheKeys.setShowMainPop(false)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * True when the bigpop slot is open, the main-pop flag is set, at least one city is saved, and
     * the last show time is unset or more than open_inerval seconds from now. Example: with the
     * default 43,200 s, a show 13 hours ago allows another, while one 11 hours ago does not. abs()
     * applies the same margin to a show time in the future.
     */
    private fun shouldShowPopAd(): Boolean {
        val popConfig = getAdvPop()
        if (isAdOpen("bigpop")) {
            if (CacheKeys.isShowMainPop() && WeatherRepository.getWeatherList().size > 0) {
                val adPopBean = ObjectCache.getObject(CacheKeys.SP_AD_POP, AdPopBean::class.java).nN()
                if (adPopBean.showMainPopShowTime == 0L ||
                    abs(
                        adPopBean.showMainPopShowTime -
                                System.currentTimeMillis()
                    ) > popConfig.open_inerval.toSafeLong(43200L) * 1000
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A configured server URL, with trailing slashes removed, serves all four keys. Without one,
     * debug and release builds each get fixed hosts per key. Each call rewrites all four keys.
     */
    fun initDomains() {
        val serverUrl = AppConfig.config.serverUrl?.trimEnd('/')
        if (serverUrl != null) {
            listOf("control", "native", "jrtt", "widget").forEach { domainMap[it] = serverUrl }
        } else if (AppConfig.isDebug) {
            domainMap["control"] = "http://test-polling.weather-app.example"
            domainMap["native"] = "http://news.feed-api.example"
            domainMap["jrtt"] = "https://open.snssdk.com"
            domainMap["widget"] = "http://test-permanent.weather-app.example"
        } else {
            domainMap["control"] = "https://polling.weather-app.example"
            domainMap["native"] = "https://api.weather-app.example"
            domainMap["jrtt"] = "https://open.snssdk.com"
            domainMap["widget"] = "https://permanent.weather-app.example"
        }
    }

    /**
     * A missing or empty value triggers initDomains and a second lookup, which still gives null
     * for a key outside the four that initDomains fills.
     */
    fun getDomain(domain: String): String? {
        val domainValue = domainMap[domain]
        if (domainValue == null || domainValue.isEmpty()) {
            initDomains()
        }
        return domainMap[domain]
    }

    /**
     * Runs the suspend call in viewModelScope on the main dispatcher. A reply with code 200 goes
     * to onSuccess with its data, any other code goes to onFail with its message, and a thrown
     * exception goes to onFail with -1. A null callback discards the result, as onEvent relies on.
     */
    private fun <M> callNativeApi(
        function: suspend () -> BaseResponse<M>,
        callback: ApiCallback<M>? = null,
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val response = function()
                if (response.code == 200) {
                    callback?.onSuccess(response.data)
                } else {
                    callback?.onFail(response.code, response.msg.orEmpty())
                }
            } catch (e: Exception) {
                callback?.onFail(-1, e.message.orEmpty())
            }
        }
    }

    /**
     * Like callNativeApi, but for calls that return the bean directly: any returned value, null
     * included, goes to onSuccess, and only a thrown exception reaches onFail with -1.
     */
    private fun <M> callApi(
        function: suspend () -> M,
        callback: ApiCallback<M>,
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                callback.onSuccess(function())
            } catch (e: Exception) {
                callback.onFail(-1, e.message.orEmpty())
            }
        }
    }

    /**
     * Sets push tags for a city once a push client id exists; bean defaults to the first saved
     * city. Tags change only when the cached push city was located or never chosen, and its code
     * is empty or differs from the new city's. The new pushCity keeps the cached day and night
     * times; when the cache has no code yet, the times stored under SP_LAST_PUSH_TIME fill them.
     */
    fun pushTagsIfNeeded(bean: WeatherBean?) {
        if (getAppModel().pushClientId.value.nN().isNotEmpty()) {
            val weatherBean = bean
                ?: if (WeatherRepository.getWeatherList().isNotEmpty()) WeatherRepository.getWeatherList().getOrNew(0) else null
            val cached = ObjectCache.getObject(CacheKeys.SP_PUSH_CITY, PushCityBean::class.java)
            val cachedCity = cached ?: PushCityBean()

            if (weatherBean != null) {
                if (cachedCity.isLocation || !cachedCity.isChoose) {
                    if (cachedCity.code.isEmpty() ||
                        cachedCity.code != weatherBean.regioncode
                    ) {
                        val lastPush = ObjectCache.getObject(CacheKeys.SP_LAST_PUSH_TIME, LastPushTimeBean::class.java)
                        val pushTime = lastPush ?: LastPushTimeBean()

                        // pushCity is changed in memory only. SP_PUSH_CITY is not written here, so
                        // the next call compares with the same cached city.
                        getAppModel().pushCity = PushCityBean().apply {
                            this.code = weatherBean.regioncode
                            this.city = weatherBean.regionname
                            this.isLocation = weatherBean.isLocation
                            this.dayTime = cachedCity.dayTime.orDefault(
                                if (cachedCity.code.isEmpty()) pushTime.dayTime else ""
                            )
                            this.nightTime = cachedCity.nightTime.orDefault(
                                if (cachedCity.code.isEmpty()) pushTime.nightTime else ""
                            )
                        }

                        // The four tags are the day time, the night time, the app version and the
                        // region code. The two time tags use the same fallbacks as pushCity above.
                        STPushManager.getInstance().setTag(
                            AppContextHolder.context,
                            arrayOf(
                                Tag(
                                    cachedCity.dayTime.orDefault(
                                        if (cachedCity.code.isEmpty()) pushTime.dayTime else ""
                                    )
                                ),
                                Tag(
                                    cachedCity.nightTime.orDefault(
                                        if (cachedCity.code.isEmpty()) pushTime.nightTime else ""
                                    )
                                ),
                                Tag(XMParam.getAppVer()),
                                Tag(weatherBean.regioncode)
                            )
                        )
                    }
                }
            }
        }
    }

    fun isFirstLoadDone(): Boolean =
        ObjectCache.getBoolean(CacheKeys.SP_FIRST_LOAD, false)

    fun setFirstLoadDone(z: Boolean) {
        ObjectCache.put(CacheKeys.SP_FIRST_LOAD, z)
    }

    /**
     * Builds the window once and re-shows it on later calls, so the confirm action keeps the auto
     * and showTip of the first call.
     */
    fun showLocationAuthWindow(
        context: Context,
        auto: Boolean,
        showTip: Boolean,
    ) {
        val existing = locationAuthWindow
        if (existing == null) {
            locationAuthWindow = context.showPopup(
                AppLocationAuthWindow(context, onConfirm = { location(auto, showTip) })
            ) as AppLocationAuthWindow
        } else {
            existing.show()
        }
    }

    /**
     * Fills the widget bean's icon and colour fields from its aqi level, weather id and
     * sunrise/sunset, with isNight choosing the day or night icons. Icons are written as
     * package:type/name resource references. The bean is then passed as JSON to XMMarker.marker11.
     * It needs widgetBean to be set, which each caller does first.
     */
    private fun refreshWidgetView() {
        val application: Context = getApplication<Application>()
        val gson = Gson()
        val packageName = AppContextHolder.context.packageName
        val widget = widgetBean.nN()
        widget.aqiPic = "$packageName:mipmap/${WeatherRepository.getAqiIcon(widget.aqiLevel)}"

        val list = WeatherRepository.getAqiColors(widget.aqiLevel)
        widget.aqiColor = list.getOrNew(0)

        widget.wtStatusPic = "$packageName:drawable/${WeatherRepository.getWeatherStatusIcon(widget.wtid, WeatherRepository.isNight(widget.sunr, widget.suns))}"
        widget.wtPic = "$packageName:mipmap/${WeatherRepository.getWeatherIcon(widget.wtid, WeatherRepository.isNight(widget.sunr, widget.suns))}"

        XMMarker.marker11(application, JSONObject(gson.toJson(widget)))
    }

    /**
     * Decides whether the widget needs new data and sets the next refresh alarm. The delay is
     * WidgetBroadcast.refreshInterval, or the saved reqTimestamp when that is non-zero. Saved data
     * younger than the delay is redrawn, and the alarm fires when it reaches that age; otherwise a
     * request starts and the alarm waits the full delay. Example: a delay of 1,800,000 ms and data
     * 600,000 ms old give an alarm in 1,200,000 ms.
     */
    fun scheduleWidgetRefresh() {
        if (isWidgetOff()) return

        // Loading from the cache replaces any bean held in memory.
        widgetBean = ObjectCache.getObject(CacheKeys.SP_WIDGET, WidgetBean::class.java)
        val intent = Intent(getApplication<Application>(), WidgetBroadcast::class.java)
        intent.action = "refresh"
        // Request code 8888 and the refresh action identify one PendingIntent, so each call
        // replaces the earlier alarm instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(
            getApplication<Application>(), 8888, intent, 0
        )
        var interval = WidgetBroadcast.refreshInterval
        if ((widgetBean ?: WidgetBean()).reqTimestamp != 0L) {
            interval = (widgetBean ?: WidgetBean()).reqTimestamp
        }

        if (widgetBean != null && (widgetBean ?: WidgetBean()).refreshTime != 0L) {
            val nowTime = System.currentTimeMillis()
            val elapsed = nowTime - (widgetBean ?: WidgetBean()).refreshTime

            if (elapsed < interval) {
                log("widget->time:push")
                interval -= elapsed
                refreshWidgetView()
            } else {
                log("widget->time:request")
                requestWidgetLocation()
            }
        } else {
            log("widget->time:request")
            requestWidgetLocation()
        }

        log("widget->time:$interval")
        // ELAPSED_REALTIME counts time since boot, so wall-clock changes do not move the alarm,
        // and the alarm does not wake a sleeping device.
        val alarmTime = SystemClock.elapsedRealtime() + interval
        val alarmManager = AppContextHolder.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // From API 19 plain set may be delivered late, so setExact keeps the time; from API 23
        // setExactAndAllowWhileIdle can also fire while the device is idle.
        when {
            Build.VERSION.SDK_INT >= 23 -> {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME, alarmTime, pendingIntent
                )
            }
            Build.VERSION.SDK_INT >= 19 -> {
                alarmManager.setExact(
                    AlarmManager.ELAPSED_REALTIME, alarmTime, pendingIntent
                )
            }
            else -> {
                alarmManager.set(
                    AlarmManager.ELAPSED_REALTIME, alarmTime, pendingIntent
                )
            }
        }
    }

    /**
     * Uses a fresh fix only when locating has succeeded before or was never recorded, and pushCity
     * is a located city. A failed fix, empty coordinates or a chosen city fall back to
     * requestWidgetByCity. A located request sends an empty region code, with the district or city
     * as the name.
     */
    private fun requestWidgetLocation() {
        if (ObjectCache.getBoolean(CacheKeys.SP_LOCATION_SUCCESS, true)) {
            LocationHelper.setCallback { location: Location? ->
                log("widget->requestWidgetLocation:$location")
                if (location != null && location.state == 1) {
                    if (pushCity.isLocation &&
                        location.lat.isNotEmpty() &&
                        location.lng.isNotEmpty()
                    ) {
                        setWidgetDate(
                            "",
                            location.district.orDefault(location.city),
                            location
                        )
                    } else {
                        requestWidgetByCity()
                    }
                } else {
                    requestWidgetByCity()
                }
            }
            // The callback is registered before locating starts, so it is in place when the result
            // comes.
            LocationHelper.startLocation("KEY_WIDGET_LOCATION")
        } else {
            requestWidgetByCity()
        }
    }

    /**
     * Prefers the cached push city when it has both a code and a name, and otherwise the first
     * saved weather city if it has a region code. With neither, no request is made and the widget
     * keeps its data.
     */
    private fun requestWidgetByCity() {
        val cached = ObjectCache.getObject(CacheKeys.SP_PUSH_CITY, PushCityBean::class.java)
        if (cached != null &&
            cached.code.isNotEmpty() &&
            cached.city.isNotEmpty()
        ) {
            setWidgetDate(cached.code, cached.city, Location())
        } else {
            val weatherBean = WeatherRepository.getWeather(0) ?: WeatherBean()
            if (weatherBean.regioncode.isNotEmpty()) {
                setWidgetDate(
                    weatherBean.regioncode,
                    weatherBean.regionname.orDefault(
                        (weatherBean.location ?: Location()).district.orDefault(
                            (weatherBean.location ?: Location()).city
                        )
                    ),
                    weatherBean.location
                )
            }
        }
    }

    /**
     * Requests widget data on the IO dispatcher with the region code and the location's fields. A
     * reply whose code is 1 has its data passed through ReCodeUtils.decode and parsed into a
     * WidgetBean. The bean takes the given name, code and location, is drawn on the main thread,
     * and is then saved with the current time.
     */
    private fun setWidgetDate(
        regionCode: String,
        regionName: String,
        location: Location?,
    ) {
        log("widget->requestWidgetDate")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = getApi().获取小部件数据(
                    regionCode,
                    location.nN().lng,
                    location.nN().lat,
                    "2",
                    location.nN().province,
                    location.nN().city,
                    location.nN().district,
                    location.nN().locationType.toString()
                )
                // Success is only the string code "1". On any other code, or on an exception, the
                // request waits for the next scheduled widget refresh.
                if (data.nN().get("code").asString != "1") {
                    isWidgetSuccess = false
                    return@launch
                }
                val json = ReCodeUtils.decode(data.nN().get("data").asString)
                val bean = Gson().fromJson(json, WidgetBean::class.java)
                bean.location = location
                bean.regionname = regionName
                bean.regioncode = regionCode
                widgetBean = bean
                log("widget->requestOk:$json")
                withContext(Dispatchers.Main) {
                    isWidgetSuccess = true
                    refreshWidgetView()
                }
                val saved = widgetBean.nN()
                saved.refreshTime = System.currentTimeMillis()
                ObjectCache.putObject(CacheKeys.SP_WIDGET, saved)
            } catch (e: Exception) {
                isWidgetSuccess = false
            }
        }
    }

    /**
     * False while pushCity has no code, so an unset push city never matches.
     */
    private fun isSameRegion(regionBean: WeatherBean): Boolean =
        pushCity.code.isNotEmpty() && pushCity.code == regionBean.regioncode

    /**
     * Copies a fetched city's weather into the widget bean, redraws it, saves it with the current
     * time and reschedules the alarm. With force false and a widget bean present, a city whose
     * code differs from the widget's is skipped unless the rule below lets it through.
     */
    fun pushWidget(
        weatherData: WeatherBean,
        force: Boolean = false,
    ) {
        if (isWidgetOff()) return
        val locationEnabled = ObjectCache.getBoolean(CacheKeys.SP_LOCATION_SUCCESS, true)
        // A different city updates the widget only if it matches pushCity and is either located
        // while locating works, or arrives while locating has not worked. Example: locating works
        // and the widget shows A. A located reply whose code B equals pushCity updates the widget,
        // but a chosen city B is skipped.
        if (widgetBean != null && !force &&
            weatherData.regioncode != (widgetBean ?: WidgetBean()).regioncode &&
            !(locationEnabled && weatherData.isLocation && isSameRegion(weatherData)) &&
            (locationEnabled || !isSameRegion(weatherData))
        ) return

        val bean = (widgetBean ?: WidgetBean()).apply {
            this.aqi = weatherData.aqi
            this.aqiLevel = weatherData.aqiLevel
            this.tc = weatherData.tc
            this.wt = weatherData.wt
            this.wtid = weatherData.wtid
            // tcr, the sunrise and the sunset come from the first entries of their lists.
            this.tcr = weatherData.wtablesNew.nN().getOrNew(0).tcr
            val homeDetail = weatherData.homeDetail.nN()
            // fct falls back to the reply's time, scaled from seconds to ms and formatted as
            // yyyy-MM-dd HH:mm:ss.
            this.fct = homeDetail.fct.orDefault(
                DateHelper.format(
                    weatherData.time.toSafeLong() * 1000,
                    "yyyy-MM-dd HH:mm:ss"
                )
            )
            this.sunr = weatherData.ybhs.getOrNew(0).sunrise
            this.suns = weatherData.ybhs.getOrNew(0).sunset
            this.regionname = weatherData.regionname
            this.regioncode = weatherData.regioncode
        }
        widgetBean = bean
        refreshWidgetView()

        val widgetWithTime = widgetBean ?: WidgetBean()
        widgetWithTime.refreshTime = System.currentTimeMillis()
        ObjectCache.putObject(CacheKeys.SP_WIDGET, widgetWithTime)
        // scheduleWidgetRefresh reloads the bean just saved, and because its data is new, it
        // redraws and sets the alarm nearly a full delay away.
        scheduleWidgetRefresh()
    }

    /**
     * Reports an event with no callback, so the result and any error are dropped. time and
     * viewCode default to the strings 0 and -1.
     */
    fun onEvent(
        eventType: String,
        time: String = "0",
        viewCode: String = "-1",
    ) {
        callNativeApi({ getApi().上报事件(eventType, time, viewCode) })
    }
}
