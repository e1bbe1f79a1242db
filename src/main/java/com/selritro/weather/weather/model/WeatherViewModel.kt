/*
 * Holds the screen's weather logic on top of the shared app state from appLiveData(). Location
 * status and the current weather live there, and refreshWeather reads and writes that status.
 * fetchTtsToken reuses a cached speech-synthesis token until it expires, or fetches a new one and
 * caches it. buildBroadcastText turns the cached weather into an SSML text for speech. The
 * remaining helpers capture a View as a bitmap and send a one-time widget refresh broadcast.
 */
package com.selritro.weather.weather.model

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.Log
import android.view.View
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.ext.orDefaultList
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.toLongOrDefault
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.ObjectCache
import com.melrivik.baselibrary.utils.PermissionHelper
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ad.WeatherConstants.LocationCodes
import com.selritro.weather.weather.helper.LocationHelper
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.api
import com.selritro.weather.weather.ext.appLiveData
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.TtsTokenBean
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.notifycation.WidgetBroadcast
import com.xm.xmcommon.base.XMGlobal
import kotlin.math.abs

/**
 * Keeps no fields of its own, so every value comes from ObjectCache, the shared live data or the
 * arguments.
 */
open class WeatherViewModel : BaseViewModel() {

    /**
     * Returns null when the bitmap cannot be created, for example when the view is not laid out
     * yet and its width or height is 0, because createBitmap throws for a non-positive size.
     */
    fun captureView(v: View): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Software layer type, so draw() renders into the plain bitmap-backed Canvas.
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            bitmap = Bitmap.createBitmap(
                v.width,
                v.height,
                Bitmap.Config.ARGB_4444
            )
            val c = Canvas(bitmap)
            v.draw(c)
        } catch (e: Exception) {
            Log.w("lpb", "Exception:$e")
        }
        return bitmap
    }

    /**
     * Calls func exactly once on every path shown: with the cached token, the freshly fetched
     * token, or null on failure.
     */
    fun fetchTtsToken(func: (ttsBean: TtsTokenBean?) -> Unit) {
        val ttsBean = ObjectCache.getObject(CacheKeys.ttsToken(), TtsTokenBean::class.java)
        // expire is an absolute time in milliseconds, so the cached token is used only while the
        // current time is before it.
        if (ttsBean != null && ttsBean.expire > System.currentTimeMillis()) {
            func(ttsBean)
        } else {
            liveDataCall({ api().语音合成Token() }, object : ApiCallback<TtsTokenBean>() {
                override fun onTokenReceived(token: TtsTokenBean?) {
                    super.onTokenReceived(token)
                    safeRun {
                        val bea = token ?: TtsTokenBean::class.java.newInstance()
                        // Stores validity as an absolute deadline. For example, vaildtime "7200"
                        // gives now + 7,200,000 ms. A non-numeric value gives 0, which makes the
                        // token already expired on the next call.
                        bea.expire =
                            System.currentTimeMillis() + (token
                                ?: TtsTokenBean::class.java.newInstance()).vaildtime.toLongOrDefault(0) * 1000
                        ObjectCache.put(CacheKeys.ttsToken(), bea)
                        func(bea)
                    }
                }

                override fun fail(code: Int, msg: String) {
                    super.fail(code, msg)
                    func(null)
                }

            })
        }
    }

    /**
     * Starts a location fix for key only when permission is granted and location services are on.
     * Otherwise it does nothing and reports nothing.
     */
    private fun requestLocation(key: String) {
        PermissionHelper.request(
            AppContextHolder.getContext(),
            CacheKeys.locationPermissions()
        ) { granted: Boolean ->
            if (granted) {
                if (PermissionHelper.isLocationEnabled(
                        AppContextHolder.getContext()
                    )
                ) {
                    LocationHelper.startLocation(key)
                }
            }
        }
    }

    /**
     * 刷新天气
     */
    fun refreshWeather(key: String = "key_main_location") {
        // Any other status, including null, falls through the when and leaves everything
        // unchanged.
        val status: Int? = appLiveData().locationStatus().value
        when (status) {
            LocationCodes.pendingLocation(), LocationCodes.retryLocation(), LocationCodes.located() -> {
                if (status == LocationCodes.located()) {
                    val weather = appLiveData().currentWeather().value ?: CurrentWeatherBean::class.java.newInstance()
                    val weatherBean = weather.weather ?: WeatherBean::class.java.newInstance()
                    // The two clock reads nearly cancel, so this is about |time × 1000 −
                    // refreshTime|. For example, time "1000" gives 1,000,000 ms. A refreshTime of
                    // 2,800,000 then gives 1,800,000, which is within the hour.
                    val abs =
                        abs(
                            System.currentTimeMillis() - weatherBean.refreshTime + weatherBean.time.toLongOrDefault(
                                0
                            ) * 1000 - System.currentTimeMillis()
                        )
                    if (abs <= 60 * 60 * 1000) {
                        appLiveData().locationStatus().value = LocationCodes.weatherFresh()
                    }
                    // When located, it returns without asking for a new location, whether or not
                    // the weather was marked fresh.
                    return
                }
                // Reached only for the pending and retry states.
                requestLocation(key)
            }
        }
    }

    /** The weather shown now, as the app's state holds it. */
    fun currentWeatherLiveData() = appLiveData().currentWeather()

    /**
     * Picks the night or the day template from WeatherRepository.isNight(). Missing weather
     * becomes empty beans, so the text is always built, with blanks where data is missing.
     */
    fun buildBroadcastText(): String {
        return if (WeatherRepository.isNight()) {
            val weather =
                appLiveData().currentWeather().value ?: CurrentWeatherBean::class.java.newInstance()
            val weatherBean = weather.weather ?: WeatherBean::class.java.newInstance()
            val ybds = weatherBean.ybds
            // Uses the second forecast entry, ybds[1]. Fewer than two entries means size − 1 < 1,
            // so an empty YbdsBean is used instead.
            var ybdsBean = if (ybds.orDefaultList().isEmpty() || ybds.orDefaultList().size - 1 < 1) {
                WeatherBean.YbdsBean::class.java.newInstance()
            } else {
                ybds!![1]
            }
            """  
                <speak>
                <break time="500ms"/>
                心晴天气为您播报,
                ${weatherBean.regionname},
                今天夜间,${ybdsBean.wtn}, 
                <break time="300ms"/>
                最低温度 ${ybdsBean.tcn}摄氏度, " 
                ${ybdsBean.wdir}  ${ybdsBean.ws},
                空气质量  ${ybdsBean.aqiLevel} 。
                </speak>
                 """

        } else {
            val weather =
                appLiveData().currentWeather().value ?: CurrentWeatherBean::class.java.newInstance()
            val weatherBean = weather.weather ?: WeatherBean::class.java.newInstance()
            val ybds = weatherBean.ybds
            // Same rule as the night branch: a list of size 3 reads index 1, while size 1 or 0
            // uses an empty bean.
            var ybdsBean = if (ybds.orDefaultList().isEmpty() || ybds.orDefaultList().size - 1 < 1) {
                WeatherBean.YbdsBean::class.java.newInstance()
            } else {
                ybds!![1]
            }
            """  
                <speak><break time="500ms"/>
                心晴天气为您播报,
                ${weatherBean.regionname},
                ,今天白天,
                ${ybdsBean.wtd},
                <break time="300ms"/>
                最高温度${ybdsBean.tcd}摄氏度,
                ,夜间,
                ${ybdsBean.wtn},
                最低温度${ybdsBean.tcn}摄氏度,
                ${ybdsBean.wdir}${ybdsBean.ws},
                空气质量${ybdsBean.aqiLevel} 。
                </speak>
                 """
        }
    }

    /**
     * Needs a Looper on the calling thread, because the broadcast is deferred until that thread's
     * message queue goes idle.
     */
    fun sendWidgetRefresh(context: Context) {
        safeRun {
            // 注册空闲监听
            Looper.myQueue().addIdleHandler {
                // Broadcasts only when at least one widget is registered.
                if (WeatherRepository.widgetList().isNotEmpty()) {
                    val intent = Intent(XMGlobal.getApplication(), WidgetBroadcast::class.java)
                    intent.action = "refresh"
                    context.sendBroadcast(intent)
                }
                // Returning false removes the idle handler after its first run, so each call sends
                // at most one broadcast.
                false
            }
        }
    }

}
