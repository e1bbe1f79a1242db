/*
 * Holds the weather screen's shared state as LiveData and plain fields, fetches weather, control,
 * server-time and risk data, and publishes the results to observers. requestWeather either serves
 * the cached city weather or calls one of three fetch paths: by location, by map coordinates or by
 * region code. A failed location fetch falls through to the region-code path. Each successful
 * fetch updates serverTimeDiff, sets requestStatus, saves the merged bean through
 * CityWeatherManager, posts currentWeatherLiveData, calls the caller's func and uploads the
 * weather for push. Network calls run in viewModelScope on the main dispatcher through callApi or
 * callNativeApi, which turn any exception into onError(-1, message).
 */
package com.privovan.shunxin.weather.model

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.text.TextUtils
import android.text.format.DateUtils

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.melrivik.thirdlibrary.net.bean.BaseResponse
import com.privovan.shunxin.weather.dialog.LocationPermissionDialog
import com.privovan.shunxin.weather.livedata.SafeMutableLiveData
import com.privovan.shunxin.weather.net.bean.ATRiskBean
import com.privovan.shunxin.weather.net.bean.AirRankBean
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.FortyWeatherBean
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.net.bean.PushBean
import com.privovan.shunxin.weather.net.bean.PushCityBean
import com.privovan.shunxin.weather.net.bean.SpecialControlBean
import com.privovan.shunxin.weather.net.bean.WeatherBean

import core.lib.common.ext.orDefault
import core.lib.common.ext.safeList
import core.lib.common.ext.toLongOr
import core.lib.common.ext.tryRun
import app.callback.NoOpCallback
import core.lib.common.store.ContextHolder
import com.melrivik.baselibrary.utils.ObjectCache
import core.weather.base.app.city.bean.CityInfo
import core.weather.base.app.config.ApiHost
import app.common.base.core.config.NetworkHelper
import app.common.base.core.config.WidgetConfig
import core.weather.base.app.ext.getApi
import core.weather.base.app.ext.getAppModel
import core.weather.base.app.ext.isInAudit
import core.weather.base.app.ext.reportEvent
import core.weather.base.app.net.DecodeUtil
import core.weather.base.app.push.helper.PushHelper
import core.weather.base.app.utils.CityWeatherManager
import app.common.platform.device.util.Logger2
import core.weather.base.app.utils.PermissionHelper
import core.weather.base.app.utils.TimeHelper
import core.weather.base.app.utils.report.CityReporter
import core.weather.base.common.utils.AppTimeUtils
import core.weather.base.common.utils.TTExecutor
import core.widget.holder.PendingCallback

import iGiGGQ.QnGGxinQ.nIix.IIxQIiG

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * The setters swap whole LiveData instances, so observers attached to a previous instance stop
 * receiving updates; callers should observe through the getters after any replacement.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    @Keep
    data class Function(var function: () -> Any = {})

    /**
     * Only read and written through its accessors here; the persisted audit-pass flag is written
     * separately in checkAuditPass.
     */
    private var auditPass = false

    private var locationDialog: LocationPermissionDialog? = null

    /**
     * Counts consecutive failed risk-level attempts and is reset to 0 on success or once three
     * retries are used; volatile because it is changed on an IO coroutine and in a delayed
     * executor task.
     */
    @Volatile
    private var retryCount = 0

    private var lastCheckTime = 0L

    // 服务器时间与本地时间的差值
    private var serverTimeDiff = 0L

    /**
     * Stays 0 until requestPollingIfDue first runs, then holds the value loaded from the
     * POLLING_TIME cache entry.
     */
    private var lastPollingTime = 0L

    private var flag = false

    private var pendingCallback: PendingCallback? = null

    private var cityList: List<CityInfo>? = null

    /**
     * Set while a risk-level request or its scheduled retry is pending, so overlapping calls to
     * requestRiskLevel return early; volatile because it is cleared off the main thread.
     */
    @Volatile
    private var riskChecking = false

    private var isLoading = false

    /**
     * Filled lazily by initHostMap the first time getHost finds a domain missing or empty.
     */
    private var hostMap = HashMap<String, String>()

    /**
     * 30 minutes, that is 1,800,000 ms, the minimum gap between polling requests.
     */
    private var pollingInterval = 30 * 60 * 1000L

    private var defaultTab: String = "tab_weather"

    private var currentRegion = ""

    private var airRankLiveData: SafeMutableLiveData<AirRankBean> = SafeMutableLiveData()

    private var pushClientId = SafeMutableLiveData<String>()

    /**
     * A single in-memory instance: checkPush mutates it and reportWeather uploads it, so both see
     * the same push city.
     */
    private val pushCity by lazy { PushCityBean() }

    private var pushLiveData = SafeMutableLiveData<PushBean>()

    private var statusLiveData = SafeMutableLiveData<String>()

    private var currentWeatherLiveData = SafeMutableLiveData<CurrentWeatherBean>()

    private var controlLiveData = SafeMutableLiveData<ControlBean>()

    private var requestStatus = SafeMutableLiveData<Int>()

    private var fortyWeatherLiveData = SafeMutableLiveData<FortyWeatherBean>()

    private var auditLiveData = SafeMutableLiveData<Boolean>()

    private var locationLiveData = SafeMutableLiveData<IIxQIiG>()

    /**
     * A constant true that getReady returns.
     */
    private val ready = true

    fun getReady(): Boolean {
        return ready
    }

    fun setFlag(flag: Boolean){
        this.flag = flag
    }
    fun getFlag() = flag

    fun setDefaultTab(defaultTab: String){
        this.defaultTab = defaultTab
    }
    fun getDefaultTab(): String{
        return defaultTab
    }

    fun setControlLiveData(controlLiveData: SafeMutableLiveData<ControlBean>){
        this.controlLiveData = controlLiveData
    }
    fun getControlLiveData(): SafeMutableLiveData<ControlBean> {
        return controlLiveData
    }

    fun setAirRankLiveData(airRankLiveData: SafeMutableLiveData<AirRankBean>){
        this.airRankLiveData = airRankLiveData
    }
    fun getAirRankLiveData(): SafeMutableLiveData<AirRankBean>{
        return airRankLiveData
    }

    fun setStatusLiveData(statusLiveData: SafeMutableLiveData<String>){
        this.statusLiveData = statusLiveData
    }
    fun getStatusLiveData(): SafeMutableLiveData<String>{
        return statusLiveData
    }

    fun setCurrentWeatherLiveData(currentWeatherLiveData: SafeMutableLiveData<CurrentWeatherBean>){
        this.currentWeatherLiveData = currentWeatherLiveData
    }
    fun getCurrentWeatherLiveData(): SafeMutableLiveData<CurrentWeatherBean>{
        return currentWeatherLiveData
    }

    fun setPushLiveData(pushLiveData: SafeMutableLiveData<PushBean>){
        this.pushLiveData = pushLiveData
    }
    fun getPushLiveData(): SafeMutableLiveData<PushBean>{
        return pushLiveData
    }

    fun setPushClientId(pushClientId: SafeMutableLiveData<String>){
        this.pushClientId = pushClientId
    }
    fun getPushClientId(): SafeMutableLiveData<String>{
        return pushClientId
    }

    fun setRequestStatus(requestStatus: SafeMutableLiveData<Int>){
        this.requestStatus = requestStatus
    }
    fun getRequestStatus(): SafeMutableLiveData<Int>{
        return requestStatus
    }

    fun setFortyWeatherLiveData(fortyWeatherLiveData: SafeMutableLiveData<FortyWeatherBean>){
        this.fortyWeatherLiveData = fortyWeatherLiveData
    }
    fun getFortyWeatherLiveData(): SafeMutableLiveData<FortyWeatherBean>{
        return fortyWeatherLiveData
    }

    fun setAuditLiveData(auditLiveData: SafeMutableLiveData<Boolean>){
        this.auditLiveData = auditLiveData
    }
    fun getAuditLiveData(): SafeMutableLiveData<Boolean>{
        return auditLiveData
    }

    fun setLocationLiveData(locationLiveData: SafeMutableLiveData<IIxQIiG>){
        this.locationLiveData = locationLiveData
    }
    fun getLocationLiveData(): SafeMutableLiveData<IIxQIiG>{
        return locationLiveData
    }

    fun setPendingCallback(pendingCallback: PendingCallback?){
        this.pendingCallback = pendingCallback
    }
    fun getPendingCallback(): PendingCallback?{
        return pendingCallback
    }

    fun setHostMap(hostMap: HashMap<String, String>){
        this.hostMap = hostMap
    }
    fun getHostMap() = hostMap

    fun setAuditPass(auditPass: Boolean){
        this.auditPass = auditPass
    }
    fun getAuditPass() = auditPass

    fun setCityList(cityList: List<CityInfo>?){
        this.cityList = cityList
    }
    fun getCityList() = cityList

    fun setRiskChecking(riskChecking: Boolean){
        this.riskChecking = riskChecking
    }
    fun getRiskChecking() = riskChecking

    fun setRetryCount(retryCount: Int){
        this.retryCount = retryCount
    }
    fun getRetryCount() = retryCount

    fun setLastCheckTime(lastCheckTime: Long){
        this.lastCheckTime = lastCheckTime
    }
    fun getLastCheckTime() = lastCheckTime

    fun setCurrentRegion(currentRegion: String){
        this.currentRegion = currentRegion
    }
    fun getCurrentRegion() = currentRegion

    fun setLocationDialog(locationDialog: LocationPermissionDialog?) {
        this.locationDialog = locationDialog
    }

    fun getLocationDialog(): LocationPermissionDialog? {
        return locationDialog
    }

    fun getPushCity(): PushCityBean = pushCity

    fun hasStoragePermission(): Boolean {
        // Checks against the application context from ContextHolder, not an Activity.
        return ContextCompat.checkSelfPermission(ContextHolder.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs only once the app model has a non-empty push client id; otherwise it returns without
     * any effect.
     */
    fun checkPush(weather: WeatherBean? = null){
        if ((getAppModel().pushClientId.value ?: "").isNotEmpty()){
            // When no weather is passed, uses the first cached city, or null when there are no
            // cities, which skips the update below.
            val tempWeather = weather ?: CityWeatherManager.instance.run {
                if (getCities().isNotEmpty()) {
                    val list = getCities()
                    // The size check is the same as non-empty, so index 0 is always valid here.
                    if (list.safeList().isNotEmpty() && list.safeList().size - 1 >= 0) list[0] else WeatherBean()
                } else null
            }
            // The persisted push city is read fresh on each call; an empty bean stands in when
            // nothing is stored.
            val localPushCity = ObjectCache.getObject(NetworkHelper.PUSH_CITY, PushCityBean::class.java) ?: PushCityBean()
            // Updates only when the stored push city follows location or was never picked
            // manually, and its code is empty or differs from this weather's region. Example:
            // stored code X with isLocation true and weather region Y gives an update, while
            // stored code Y gives none.
            if (tempWeather != null && (localPushCity.isLocation || !localPushCity.isChoose) && (localPushCity.code.isEmpty() || localPushCity.code != tempWeather.regioncode)){
                val lastPushTimeBean = ObjectCache.getObject(NetworkHelper.LAST_PUSH_TIME, LastPushTimeBean::class.java)
                pushCity.apply {
                    code = tempWeather.regioncode
                    city = tempWeather.regionname
                    isLocation = tempWeather.isLocation
                    // Keeps the stored push times; only when the stored city has no code at all
                    // does it fall back to the last push-time bean, otherwise to an empty string.
                    dayTime = localPushCity.dayTime.orDefault(if(localPushCity.code.isEmpty()) (lastPushTimeBean ?: LastPushTimeBean()).dayTime else  "")
                    nightTime = localPushCity.nightTime.orDefault(if(localPushCity.code.isEmpty()) (lastPushTimeBean ?: LastPushTimeBean()).nightTime else "")
                }
            }
        }
    }

    /**
     * func receives true after a successful fetch or when cached data is served, and false on
     * failure or a missing region code.
     */
    fun requestWeather(weatherData: WeatherBean, position: Int, mustRefresh: Boolean = false, func: (result: Boolean) -> Unit = {}) {
        var cmdSuccess = false
        // A FORCE_REFRESH status acts as a one-shot force flag; it is read before being replaced
        // by LOADING, so it forces at most one refetch.
        requestStatus.value.let {
            cmdSuccess = it == WidgetConfig.Status.FORCE_REFRESH
            requestStatus.value = WidgetConfig.Status.LOADING
        }
        val weather = CityWeatherManager.instance.getWeather(position)
        // Refetches when the cache has no tc value, when forced, or when it is older than 5
        // minutes (300,000 ms) and its last request succeeded. Example: a refresh 6 minutes ago
        // with lastRequestStatus false still serves the cache.
        if (weather.tc.isEmpty() || mustRefresh || cmdSuccess || (Math.abs(System.currentTimeMillis() - weather.refreshTime) > 5*60*1000 && weather.lastRequestStatus)){
            // Location cities first refresh the push city when they have a region code, then go to
            // the location endpoint.
            if (weatherData.isLocation){
                if (weatherData.regioncode.orDefault("").isNotEmpty()){
                    checkPush(weatherData)
                }
                requestWeatherByLocal(weatherData, position, func)
            }else{
                if (weatherData.fromMapSdk){
                    // The map path is wrapped in tryRun, unlike the other two paths.
                    tryRun {
                        requestWeatherByMap(weatherData, position, func)
                    }
                }else{
                    requestWeatherByCode(weatherData, position, func)
                }
            }
        }else{
            // Serves the cached bean without any network call and reports SUCCESS at once.
            currentWeatherLiveData.value = CurrentWeatherBean().apply {
                this.position = position
                this.weather = weather
            }
            requestStatus.value = WidgetConfig.Status.SUCCESS
            func(true)
        }
    }

    /**
     * Sends the coordinates and address parts from the city's location, or empty values when it
     * has none, and the region name of the weather currently on screen rather than of this city.
     */
    private fun requestWeatherByLocal(weather: WeatherBean, position: Int, func: (result: Boolean) -> Unit = {}) {
        callNativeApi({
            getApi().getLocationWeather(
                (weather.location ?: Location()).lng,
                (weather.location ?: Location()).lat,
                ((currentWeatherLiveData.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).regionname,
                (weather.location ?: Location()).province,
                (weather.location ?: Location()).city,
                (weather.location ?: Location()).district,
                (weather.location ?: Location()).locationType.toString()
            )
        }, object : NoOpCallback<WeatherBean>(){
            override fun onSuccess(_weatherData: WeatherBean?) {
                super.onSuccess(_weatherData)

                CityWeatherManager.instance.run {
                    if (needReportEvent()){
                        reportEvent(WidgetConfig.Event.LOCATION_WEATHER)
                    }

                    ObjectCache.put(NetworkHelper.LOCATION_WEATHER_SUCCESS, true)

                    CityReporter.updateCity(weather.regionname)

                    val currentTime = System.currentTimeMillis()
                    //记录服务器时间与本地时间的差值
                    if ((_weatherData ?: WeatherBean()).time.toLongOr(0L) != 0L){
                        // server time arrives in seconds and is multiplied by 1000 before
                        // comparing with local milliseconds. Example: a gap of 3,700,000 ms
                        // exceeds 3,600,000, so the status below becomes TIME_ERROR.
                        serverTimeDiff = Math.abs((_weatherData ?: WeatherBean()).time.toLongOr(0L) * 1000 - currentTime)
                    }

                    requestStatus.value = if (serverTimeDiff > 60 * 60 * 1000){
                        WidgetConfig.Status.TIME_ERROR
                    }else{
                        WidgetConfig.Status.SUCCESS
                    }

                    // The response bean is reused, with an empty bean used if the data was null,
                    // and overwritten with the requested city's identity so saved data keeps the
                    // caller's code and name.
                    val weatherDataTmp = _weatherData ?: WeatherBean()
                    weatherDataTmp.isLocation = true
                    weatherDataTmp.refreshTime = System.currentTimeMillis()
                    weatherDataTmp.regioncode = weather.regioncode

                    // The name falls back from the region name to the district, then to the city,
                    // via orDefault.
                    weatherDataTmp.regionname = weather.regionname.orDefault((weather.location ?: Location()).district.orDefault((weather.location ?: Location()).city))
                    weatherDataTmp.latitude = (weather.location ?: Location()).lat
                    weatherDataTmp.longitude = (weather.location ?: Location()).lng
                    weatherDataTmp.location = weather.location
                    // A TIME_ERROR result is saved with lastRequestStatus false, which stops
                    // requestWeather's 5-minute age rule from refetching this city.
                    weatherDataTmp.lastRequestStatus = requestStatus.value == WidgetConfig.Status.SUCCESS
                    saveWeather(weatherDataTmp, position, weatherDataTmp.isLocation)
                    currentWeatherLiveData.value = CurrentWeatherBean().apply {
                        this.position = position
                        this.weather = weatherDataTmp
                    }
                    func(true)
                    reportWeather(weatherDataTmp)
                }
            }

            override fun onError(errorCode: Int, error: String) {
                super.onError(errorCode, error)
                // On any failure the same city is retried by region code, and that path then calls
                // func, so func still runs once.
                requestWeatherByCode(weather, position, func)
            }
        })
    }

    /**
     * Returns at once; the result comes back later on the main thread. onError always gets code
     * -1, with an empty message when the exception has none.
     */
    fun <M> callApi(func: suspend () -> M, callBack: NoOpCallback<M>? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                callBack?.onSuccess(func())
            } catch (e: Exception) {
                callBack?.onError(-1, e.message ?: "")
            }
        }
    }

    /**
     * Delivers the inner payload of the response, response.data.data; when either level is
     * missing, onSuccess receives null rather than onError being called.
     */
    private fun <M> callNativeApi(func: suspend () -> BaseResponse<M>, callBack: NoOpCallback<M>? = null){
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val response = func()
                callBack?.onSuccess(response.data?.data)
            } catch (e: Exception) {
                callBack?.onError(-1, e.message ?: "")
            }
        }
    }

    /**
     * Only the first positive server time is kept as FIRST_SERVER_TIME; later values and
     * non-positive ones are ignored.
     */
    private fun saveServerTime(serverTime: Long){
        if (serverTime <= 0){
            return
        }
        if (ObjectCache.getLong(NetworkHelper.FIRST_SERVER_TIME, 0L) <= 0){
            ObjectCache.put(NetworkHelper.FIRST_SERVER_TIME, serverTime)
        }
    }

    /**
     * Compares isInAudit before and after caching new input: a positive time updates the cached
     * server times, otherwise a non-empty audit status is cached. With neither, nothing changes,
     * because secondAudit stays true.
     */
    fun checkAuditPass(time: Long, auditstatus: String = ""){
        val firstAudit: Boolean
        var secondAudit = true
        if (time > 0){
            Logger2.instance.info("audit", "缓存至本地时间：$time")
            firstAudit = isInAudit()
            ObjectCache.put(NetworkHelper.SERVER_TIME, time)
            saveServerTime(time)
            secondAudit = isInAudit()
        }else{
            if (!TextUtils.isEmpty(auditstatus)){
                firstAudit = isInAudit()
                ObjectCache.put(NetworkHelper.AUDIT_STATUS, auditstatus)
                secondAudit = isInAudit()
            }else{
                firstAudit = true
            }
        }
        // Whenever the check after caching reports no audit, the pass is persisted, even if it was
        // already passed.
        if (!secondAudit){
            Logger2.instance.info("audit", "拿到服务器时间, 或拿到服务器polling开关，auditpass")
            ObjectCache.put(NetworkHelper.AUDIT_PASS, true)
        }
        // auditLiveData fires only on the change from in-audit to passed. Example: before true and
        // after false persists the pass and posts true, while before false and after false only
        // persists it.
        if (!secondAudit && firstAudit){
            auditLiveData.value = true
        }
    }

    /**
     * Asks for weather by the city's stored longitude and latitude; unlike the location path, a
     * failure here does not fall back to the region-code path.
     */
    private fun requestWeatherByMap(bean: WeatherBean, position: Int, func: (result: Boolean) -> Unit = {}) {
        callNativeApi({
                          getApi().getMapWeather(bean.longitude, bean.latitude)
                      }, object : NoOpCallback<WeatherBean>(){
            override fun onSuccess(_weatherData: WeatherBean?) {
                super.onSuccess(_weatherData)

                CityWeatherManager.instance.run {
                    if (needReportEvent()){
                        reportEvent(WidgetConfig.Event.MAP_WEATHER)
                    }
                    val currentTime = System.currentTimeMillis()
                    //记录服务器时间与本地时间的差值
                    if ((_weatherData ?: WeatherBean()).time.toLongOr(0L) != 0L){
                        serverTimeDiff = Math.abs((_weatherData ?: WeatherBean()).time.toLongOr(0L) * 1000 - currentTime)
                    }

                    requestStatus.value = if (serverTimeDiff > 60 * 60 * 1000){
                        WidgetConfig.Status.TIME_ERROR
                    }else{
                        WidgetConfig.Status.SUCCESS
                    }

                    CityReporter.updateCity(bean.regionname)
                    val weatherDataTmp = _weatherData ?: WeatherBean()
                    // Copies isLocation and fromMapSdk from the request so the saved city keeps
                    // its map origin for later refreshes.
                    weatherDataTmp.isLocation = bean.isLocation
                    weatherDataTmp.refreshTime = currentTime
                    weatherDataTmp.regioncode = bean.regioncode
                    weatherDataTmp.regionname = bean.regionname
                    weatherDataTmp.location = bean.location

                    weatherDataTmp.latitude = bean.latitude
                    weatherDataTmp.longitude = bean.longitude
                    weatherDataTmp.location = bean.location
                    weatherDataTmp.fromMapSdk = bean.fromMapSdk

                    weatherDataTmp.lastRequestStatus = requestStatus.value == WidgetConfig.Status.SUCCESS
                    saveWeather(weatherDataTmp, position, bean.isLocation)
                    currentWeatherLiveData.value = CurrentWeatherBean().apply {
                        this.position = position
                        this.weather = weatherDataTmp
                    }
                    func(true)
                    reportWeather(weatherDataTmp)
                }

            }

            override fun onError(errorCode: Int, error: String) {
                super.onError(errorCode, error)

                // On failure, marks the request failed in CityWeatherManager and republishes the
                // request bean, so observers still get a value for this position.
                CityWeatherManager.instance.onRequestFailed(bean, position)
                currentWeatherLiveData.value = CurrentWeatherBean().apply {
                    this.position = position
                    this.weather = bean
                }
                if (errorCode == 500){
                    // Writes SERVER_ERROR only when it is not already the status, which avoids
                    // re-posting the same value.
                    requestStatus.value.let {
                        if (it != WidgetConfig.Status.SERVER_ERROR){
                            requestStatus.value = WidgetConfig.Status.SERVER_ERROR
                        }
                    }
                }else{
                    requestStatus.value = WidgetConfig.Status.FAILED
                }
                func(false)
            }
        })
    }

    /**
     * A city without a region code gets NO_CODE and func(false) without any network call.
     */
    private fun requestWeatherByCode(weatherData: WeatherBean, position: Int, func: (result: Boolean) -> Unit = {}) {
        if (weatherData.regioncode.isNotEmpty()){
            val callback = object : NoOpCallback<WeatherBean>(){
                override fun onError(errorCode: Int, error: String) {
                    super.onError(errorCode, error)

                    CityWeatherManager.instance.onRequestFailed(weatherData, position)
                    currentWeatherLiveData.value = CurrentWeatherBean().apply {
                        this.position = position
                        this.weather = weatherData
                    }
                    if (errorCode == 500){
                        requestStatus.value.let {
                            if (it != WidgetConfig.Status.SERVER_ERROR){
                                requestStatus.value = WidgetConfig.Status.SERVER_ERROR
                            }
                        }
                    }else{
                        requestStatus.value = WidgetConfig.Status.FAILED
                    }
                    func(false)
                }

                override fun onSuccess(_weatherData: WeatherBean?) {
                    super.onSuccess(_weatherData)
                    CityWeatherManager.instance.run {
                        // Reads the city now at this position, or an empty bean when the list is
                        // shorter than position + 1.
                        val manuallySelected = getCities().let {
                            (if (it.safeList().isNotEmpty() && (it.safeList().size - 1) >= position) it[position] else WeatherBean())
                        }

                        // 城市列表中该位置已换成别的城市时，丢弃本次结果
                        if (manuallySelected.regioncode.isNotEmpty() && weatherData.regioncode != getCities().let {
                                (if (it.safeList().isNotEmpty() && (it.safeList().size - 1) >= position) it[position] else WeatherBean())
                            }.regioncode){
                            // Drops a response whose city has since been replaced at this
                            // position; it returns before reporting, saving, posting or calling
                            // func. An empty slot or one with no region code keeps the result.
                            return
                        }
                    }
                    CityWeatherManager.instance.run {
                        if (needReportEvent()){
                            reportEvent(WidgetConfig.Event.CODE_WEATHER)
                        }
                    }
                    val currentTime = System.currentTimeMillis()
                    //记录服务器时间与本地时间的差值
                    if ((_weatherData ?: WeatherBean()).time.toLongOr(0L) != 0L){
                        serverTimeDiff = Math.abs((_weatherData ?: WeatherBean()).time.toLongOr(0L) * 1000 - currentTime)
                    }

                    requestStatus.value = if (serverTimeDiff > 60 * 60 * 1000){
                        WidgetConfig.Status.TIME_ERROR
                    }else{
                        WidgetConfig.Status.SUCCESS
                    }

                    CityReporter.updateCity(weatherData.regionname)
                    // Uses the response instance when there is one, otherwise a new empty bean,
                    // before the requested city's fields overwrite it.
                    var weatherDataTmp = WeatherBean()
                    _weatherData?.let {
                        weatherDataTmp = it

                    }
                    weatherDataTmp.isLocation = weatherData.isLocation
                    weatherDataTmp.refreshTime = currentTime
                    weatherDataTmp.regioncode = weatherData.regioncode
                    weatherDataTmp.regionname = weatherData.regionname
                    weatherDataTmp.location = weatherData.location
                    weatherDataTmp.lastRequestStatus = requestStatus.value == WidgetConfig.Status.SUCCESS
                    CityWeatherManager.instance.saveWeather(weatherDataTmp, position, weatherData.isLocation)
                    currentWeatherLiveData.value = CurrentWeatherBean().apply {
                        this.position = position
                        this.weather = weatherDataTmp
                    }
                    func(true)
                    reportWeather(weatherDataTmp)
                }
            }
            callNativeApi({ getApi().getCodeWeather(weatherData.regioncode) }, callback)
        }else{
            requestStatus.value = WidgetConfig.Status.NO_CODE
            func(false)
        }

    }

    /**
     * Does nothing while isInAudit is true; otherwise uploads the shared pushCity together with
     * this weather.
     */
    private fun reportWeather(weatherData: WeatherBean){
        if (isInAudit()){
            return
        }
        PushHelper.getInstance().uploadWeather(getPushCity(), weatherData)
    }

    /**
     * 请求polling接口，30分钟内请求过则跳过
     */
    private fun requestPollingIfDue() {
        // The cached time is loaded only while the field is still 0, so later calls use the value
        // held in memory.
        if (lastPollingTime == 0L) {
            lastPollingTime = ObjectCache.getLong(NetworkHelper.POLLING_TIME, 0L)
        }
        // Example: a poll 10 minutes ago gives 600,000 ms, which is under 1,800,000, so the
        // request is skipped; a cached 0 always lets it through.
        if (lastPollingTime > 0L && System.currentTimeMillis() - lastPollingTime < pollingInterval) {
            Logger2.instance.info("polling_time", "30分钟内刚刷新过，不请求polling接口")
            return
        }
        // Only a non-null control bean is posted; failures go to the callback's default onError
        // and leave controlLiveData unchanged.
        callApi({ getApi().getControl() }, object : NoOpCallback<ControlBean>(){
            override fun onSuccess(_weatherData: ControlBean?) {
                super.onSuccess(_weatherData)
                _weatherData?.let {
                    controlLiveData.value = it
                }
            }
        })
    }

    /**
     * Both requests are started at once; the polling request does not wait for the server-time
     * sync or the audit check.
     */
    fun requestControl(needRefresh: Boolean = false) {
        // 同步服务器时间
        syncServerTime { serverTime -> checkAuditPass(serverTime) }
        requestPollingIfDue()

    }

    /**
     * Reports the control-request event on every call, then passes the server time in
     * milliseconds, or 0 when it is missing or the call fails; checkAuditPass treats 0 as no time.
     */
    fun syncServerTime(func: (serverTime: Long) -> Unit){
        reportEvent(WidgetConfig.Event.CONTROL_REQUEST)
        callApi({ getApi().getSpecialControl() }, object : NoOpCallback<BaseResponse<SpecialControlBean>>(){
            override fun onSuccess(_weatherData: BaseResponse<SpecialControlBean>?) {
                super.onSuccess(_weatherData)
                val serverTime = _weatherData?.data?.data?.server_time
                if (serverTime == null){
                    func(0)
                }else{
                    func(serverTime * 1000L)
                }

            }

            override fun onError(errorCode: Int, error: String) {
                super.onError(errorCode, error)
                func(0)
            }
        })
    }

    /**
     * Like syncServerTime but reports no event, and it runs checkAuditPass itself after func, only
     * when a server time was received.
     */
    fun fetchServerTime(func: (serverTime: Long) -> Unit){
        callApi({ getApi().getSpecialControl() }, object : NoOpCallback<BaseResponse<SpecialControlBean>>(){
            override fun onSuccess(_weatherData: BaseResponse<SpecialControlBean>?) {
                super.onSuccess(_weatherData)
                val serverTime = _weatherData?.data?.data?.server_time
                if (serverTime == null){
                    func(0)
                }else{
                    func(serverTime * 1000L)
                    checkAuditPass(serverTime * 1000L)
                }

            }

            override fun onError(errorCode: Int, error: String) {
                super.onError(errorCode, error)
                func(0)
            }
        })
    }

    /**
     * Any miss or empty entry refills all entries first; a domain outside the keys set in
     * initHostMap still returns null.
     */
    fun getHost(domain: String): String? {
        if (hostMap[domain].isNullOrEmpty()){
            initHostMap()
        }
        return hostMap[domain]
    }

    /**
     * Overwrites the fixed entries on each call; the risk entry is read from ApiHost each time, so
     * it follows that value.
     */
    fun initHostMap(){
        hostMap["control"] = "https://polling.weather-service.example"
        hostMap["native"] = "https://api.weather-service.example"
        hostMap["jrtt"] = "https://open.snssdk.com"
        hostMap["widget"] = "https://permanent.weather-service.example"
        hostMap["risk"] = ApiHost.riskHost
        hostMap["server"] = "https://console-sdk-api.weather-service.example"
    }

    /**
     * Expects a JSON object whose "between" array holds, per weekday index, an array of objects
     * with HH:mm startTime and endTime. An index past the array or a wrong element type throws,
     * and nothing here catches it.
     */
    private fun isWithinSpecialWeekTime(nowTime: String?, config: String): Boolean {
        val jsonObject = JSONObject(config)
        val serverTimes = jsonObject.optJSONArray("between")
        if (serverTimes == null || serverTimes.length() <= 0){
            Logger2.instance.info("self_splash", "obj == null || obj.length() <= 0")
            return false
        }
        Logger2.instance.info("self_splash", "config is $config")
        val current = AppTimeUtils.getCurrentWeek()
        // The weekday index comes from AppTimeUtils as a string and is converted with toInt, which
        // throws if it is not numeric.
        val weekday = current.toInt()

        val currentWeekTimes = serverTimes[weekday] as JSONArray
        Logger2.instance.info("self_splash", "currentWeekTimes is $weekday")
        if (currentWeekTimes.length() <= 0){
            Logger2.instance.info("self_splash", "currentWeekTimes.length() <= 0")
            return false
        }
        val currentDate: Date
        if (nowTime == null || nowTime.isEmpty()){
            val calendar = Calendar.getInstance()
            // The hour and minute are not zero-padded, for example 9:5, which SimpleDateFormat
            // still parses as 09:05; parsing only HH:mm yields a time of day on a fixed date, so
            // only clock times are compared.
            val nowTimeStr = "${calendar.get(Calendar.HOUR_OF_DAY)}:${calendar.get(Calendar.MINUTE)}"
            currentDate = SimpleDateFormat("HH:mm").parse(nowTimeStr)!!
        }else{
            // A non-empty nowTime is read as epoch milliseconds; its weekday slot must be
            // non-empty, but the ranges tested below are those of the device weekday.
            val serverWeekTimes = serverTimes[TimeHelper.getWeekIndex(nowTime.toLong())] as JSONArray
            if (serverWeekTimes.length() <= 0){
                Logger2.instance.info("self_splash", "serverWeekTimes.length() <= 0")
                return false
            }
            val curDate = Date(nowTime.toLong())
            val serverFormat = SimpleDateFormat("HH:mm")
            val time = serverFormat.format(curDate)
            currentDate  = serverFormat.parse(time)!!
        }
        // Returns true on the first range that contains the current time; ranges are tested in
        // array order.
        for (i in 0 until currentWeekTimes.length()) {
            val timeRange = currentWeekTimes[i] as JSONObject
            val startTime = timeRange.getString("startTime")
            val endTime = timeRange.getString("endTime")
            val start = SimpleDateFormat("HH:mm").parse(startTime)!!
            val end = SimpleDateFormat("HH:mm").parse(endTime)!!
            if (AppTimeUtils.isInTimeRange(currentDate, start, end)) {
                Logger2.instance.info("self_splash", "当前时间，符合特殊时间段，可展示")
                return true
            }
        }
        return false
    }

    /**
     * Here "between" is an object whose key "1" holds the holiday ranges and key "2" the workday
     * ranges; isHoliday picks which list is tested.
     */
    private fun isWithinTimeWindow(nowTime: String?, config: String, isHoliday: Boolean): Boolean {
        val jsonObject = JSONObject(config)
        val defaultTimes = jsonObject.getJSONObject("between")
        val holidayTimes = defaultTimes.optJSONArray("1")
        val workdayTimes = defaultTimes.optJSONArray("2")

        val currentDate: Date
        if (nowTime == null || nowTime.isEmpty()){
            val calendar = Calendar.getInstance()
            val nowTimeStr = "${calendar.get(Calendar.HOUR_OF_DAY)}:${calendar.get(Calendar.MINUTE)}"
            currentDate = SimpleDateFormat("HH:mm").parse(nowTimeStr)!!
        }else{
            val curDate = Date(nowTime.toLong())
            val serverFormat = SimpleDateFormat("HH:mm")
            val time = serverFormat.format(curDate)
            currentDate  = serverFormat.parse(time)!!
        }
        // A missing or empty list for the chosen day type means not allowed, with no fallback to
        // the other list.
        val times = if (isHoliday) holidayTimes else workdayTimes
        if (times == null || times.length() <= 0){
            Logger2.instance.info("self_splash", if (isHoliday) "节假日字段为空，不可展示" else "工作日字段为空，不可展示")
            return false
        }
        for (i in 0 until times.length()) {
            val timeRange = times[i] as JSONObject
            val startTime = timeRange.getString("startTime")
            val endTime = timeRange.getString("endTime")
            val start = SimpleDateFormat("HH:mm").parse(startTime)!!
            val end = SimpleDateFormat("HH:mm").parse(endTime)!!
            if (AppTimeUtils.isInTimeRange(currentDate, start, end)) {
                Logger2.instance.info("self_splash", if (isHoliday) "当前时间，符合节假日时间段，可展示" else "当前时间，符合工作日时间段，可展示")
                return true
            }
        }
        Logger2.instance.info("self_splash", "当前时间，所有时间都不符合，不可展示")
        return false
    }

    fun requestRiskLevel(isRetry: Boolean = false) {
        // The local lastTime keeps the old value even after a new day clears the cache, so the
        // one-hour gap below still uses it. Example: a request at 23:40 and a call at 00:10 resets
        // the count but sends nothing yet.
        val lastTime = ObjectCache.getLong(NetworkHelper.RISK_REQUEST_TIME, 0L)
        val isToday = DateUtils.isToday(lastTime)
        //非今天，重置请求风控次数
        if (!isToday){
            ObjectCache.put(NetworkHelper.RISK_REQUEST_TIME, 0L)
            ObjectCache.put(NetworkHelper.RISK_REQUEST_COUNT, 0)
        }
        var limitCount = ObjectCache.getInt(NetworkHelper.RISK_REQUEST_COUNT, 0)
        // Only successes raise the count, so at most three successful fetches are made per day;
        // count 2 still passes and becomes 3 on success.
        if (limitCount > 2){
            return
        }
        if (riskChecking) return

        // A retry skips the one-hour gap; otherwise a request is sent only when more than
        // 3,600,000 ms have passed since the last recorded one.
        if (isRetry || Math.abs(System.currentTimeMillis() - lastTime) > 60 * 60 * 1000) {
            riskChecking = true
            val getDataMap = hashMapOf<String, String>()
            if (!ObjectCache.getString(NetworkHelper.AT_UUID, "").isNullOrEmpty()){
                getDataMap["atuuid"] = ObjectCache.getString(NetworkHelper.AT_UUID, "")
            }else{
                getDataMap["atuuid"] = ""
            }
            getDataMap["scene"] = "1"
            // The risk type comes from the cache, with 3 used when none is stored.
            getDataMap["type"] = ObjectCache.getInt(NetworkHelper.RISK_TYPE, 3).toString()

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val data = getApi().getRiskLevel(getDataMap)
                    // The payload is read from a single field of the JSON response and passed
                    // through DecodeUtil before Gson parses it.
                    val dataStr = DecodeUtil.decode(data.get("RQXGIr").asString)
                    val result = Gson().fromJson(dataStr, ATRiskBean::class.java)
                    //成功之后保存风险等级
                    if (result.code == "1001"){
                        ObjectCache.put(NetworkHelper.RISK_LEVEL, result.data?.risk_level)
                        ObjectCache.put(NetworkHelper.RISK_REQUEST_COUNT, ++limitCount)
                        ObjectCache.put(NetworkHelper.RISK_REQUEST_TIME, System.currentTimeMillis())
                        retryCount = 0
                        riskChecking = false
                    } else if (retryCount < 3) {
                        //失败重试逻辑
                        retryCount++
                        TTExecutor.postDelayed({
                                                riskChecking = false
                                                requestRiskLevel(true)
                                            }, 5000L)
                    } else {
                        // After the last retry the request time is recorded, so the next attempt
                        // waits an hour, but the daily count is not raised.
                        ObjectCache.put(NetworkHelper.RISK_REQUEST_TIME, System.currentTimeMillis())
                        //达到重试上限，重置重试次数
                        riskChecking = false
                        retryCount = 0
                    }
                } catch (e: Exception) {
                    // 请求或解析失败时仅清除进行中标记
                    riskChecking = false
                }
            }
        }
    }

    fun fetchHolidayData(){
        // Returns early when a value is already cached under the holiday prefix plus the iInx
        // value.
        if (ObjectCache.getString(NetworkHelper.HOLIDAY_PREFIX + IIxQIiG().iInx(), "").isNotEmpty()){
            return
        }

        val getDataMap = hashMapOf<String, String>()
        getDataMap["year"] = IIxQIiG().iInx().toString()
        getDataMap["service"] = "App.Tools.Holiday"

        getDataMap.toSortedMap(compareBy<String> { it })

        val signMills = System.currentTimeMillis().toString()
        // The URL carries the iInx value as year and the current milliseconds as sign; the
        // response goes to an empty callback, so this method stores nothing.
        val holidayUrl = NetworkHelper.HOLIDAY_URL + "&year=" + IIxQIiG().iInx() + "&sign=" + signMills
        callNativeApi({ getApi().getHoliday(holidayUrl) }, object : NoOpCallback<Any>(){

        })
    }

    fun location(key: String = "key_main_location", block: ((Boolean, Boolean, Boolean) -> Unit)? = null) {
        // Requests the location permissions through the application context and forwards the
        // granted, denied and never-ask flags to block when one is given.
        PermissionHelper.request(ContextHolder.getContext(), NetworkHelper.LOCATION_PERMISSIONS, object : PermissionHelper.PermissionsResult {
            override fun onResult(granted: Boolean, denied: Boolean, neverAsk: Boolean) {
                block?.invoke(granted, denied, neverAsk)
            }
        })
    }

    /**
     * The dialog is built once for each Activity and reused. Later calls from the same Activity
     * keep its first isAuth and permissionsResult.
     */
    fun showLocationPermissionDialog(context: Activity, isAuth: Boolean, permissionsResult: PermissionHelper.PermissionsResult) {
        if (locationDialog?.ownerActivity != context) {
            locationDialog = LocationPermissionDialog(context) {
                // With isAuth false, the dialog's action makes no permission request.
                if (isAuth) {
                    PermissionHelper.request(context, NetworkHelper.LOCATION_PERMISSIONS, permissionsResult)
                }
            }
        }
        locationDialog?.show()
    }

    fun isPollingActive(): Boolean {
        // Reads a persisted flag that defaults to false; savePollingActive writes it.
        return ObjectCache.getBoolean(NetworkHelper.POLLING_ACTIVE, false)
    }

    fun savePollingActive(isActive: Boolean) {
        ObjectCache.put(NetworkHelper.POLLING_ACTIVE, isActive)
    }

    fun logStatEvent(type: String, log: String) {
        // Runs on viewModelScope, so once the ViewModel is cleared the log line is not written.
        viewModelScope.launch {
            Logger2.instance.info(type, log)
        }
    }

    fun logAuditEvent(type: String, log: String) {
        // Same as logStatEvent; it writes only through Logger2.info and stores nothing.
        viewModelScope.launch {
            Logger2.instance.info(type, log)
        }
    }
}
