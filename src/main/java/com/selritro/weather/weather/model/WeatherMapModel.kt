/*
 * Holds the map screen's data: radar image lists, minute-level rain, weather at a tapped point and
 * a reverse-geocoded address, each published through its own SafeMutableLiveData for observers.
 * Network calls go through the base class's request helpers with ApiCallback objects, and a set of
 * alias members exposes the same LiveData and calls under another page's names. Once radar data is
 * stored in imagesData, preloadImages walks its images array from a given index, fetching one
 * bitmap per entry in the background and storing it in bitmapCache under that index. The cache is
 * emptied in onCleared.
 */
package com.selritro.weather.weather.model

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.location.Address
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonObject
import com.melrivik.baselibrary.base.BaseViewModel
import com.melrivik.baselibrary.net.callback.ApiCallback
import com.melrivik.baselibrary.utils.runInBackground
import app.common.platform.device.util.AirMarkerFactory as MarkerFactory
import com.selritro.weather.weather.ext.api
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import com.selritro.weather.weather.net.bean.WeatherRainBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class WeatherMapModel : BaseViewModel() {
    private var imageTarget: FutureTarget<Bitmap>? = null

    private val imagesData = SafeMutableLiveData<JsonObject>()
    private val rainData = SafeMutableLiveData<WeatherRainBean>()
    private val cityWeatherData = SafeMutableLiveData<MapCityWeatherBean>()
    private val addressData = SafeMutableLiveData<Address>()
    /**
     * Decoded radar frames keyed by their position in the images array; filled by preloadImages
     * and handed out as this same map through rainBitmaps and getBitmapCache.
     */
    private val bitmapCache = HashMap<Int, Bitmap>()

    fun getImagesData() = imagesData
    fun getRainData() = rainData
    fun getAddressData() = addressData

    // The Baidu page's names for the same data and requests.
    val fall get() = imagesData
    val minuteRain get() = rainData
    val cityWeather get() = cityWeatherData
    val rainBitmaps get() = bitmapCache
    /**
     * These aliases pass a no-op func, so a failure or missing code is handled only by the base
     * ApiCallback behaviour.
     */
    fun requestFall(lat: String, lng: String, level: String) = loadRadarData(lat, lng, level) {}
    fun requestMinuteRain(lat: String, lng: String) = loadRainData(lat, lng) {}
    fun loadFallImage(context: Activity, index: Int) = preloadImages(context, index)
    fun startLocation(context: Activity) = appViewModel.location(key = context.localClassName)

    /** The weather at a map point; a failed request leaves the last one shown. */
    fun requestCityWeather(lat: String, lng: String, name: String) {
        // Longitude is passed before latitude here; a null result becomes an empty bean so
        // observers still receive a new value.
        launchRequest({ api().按地理位置获取城市天气数据(lng, lat) }, object : ApiCallback<MapCityWeatherBean>() {
            override fun onSuccess(result: MapCityWeatherBean?) {
                cityWeatherData.value = result ?: MapCityWeatherBean()
            }
        })
    }

    fun loadRadarData(
        cityCode: String?,
        provinceCode: String?,
        level: String,
        func: () -> Unit
    ) {
        // Missing codes end the call silently, without running func, unlike loadRainData.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(provinceCode)) return

        request<JsonObject>({
            api().雷达图数据(provinceCode!!, cityCode!!, level)
        }, object : ApiCallback<JsonObject>() {
            override fun onSuccess(obj: JsonObject?) {
                super.onSuccess(obj)
                // The stored response is what preloadImages reads its image list from; func runs
                // only on errors.
                getImagesData().value = obj
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                func()
            }
        })
    }

    fun loadAddress(latLng: LatLng, context: WeakReference<Context>?) {
        // Returns when no reference is given or its context has already been collected.
        if (context?.get() == null) return

        context.get()?.let {
            viewModelScope.launch {
                val address = async {
                    MarkerFactory.reverseGeocode(latLng, it)
                }.await()

                addressData.value = address
            }
        }
    }

    fun loadRainData(provinceCode: String?, cityCode: String?, func: () -> Unit) {
        // Empty codes are treated like a failed request: func runs at once so the caller reacts
        // the same way as in onError.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(provinceCode)) {
            func()
            return
        }

        request<WeatherRainBean>({
            api().按地理位置获取降雨(cityCode!!, provinceCode!!)
        }, object : ApiCallback<WeatherRainBean>() {
            override fun onSuccess(obj: WeatherRainBean?) {
                super.onSuccess(obj)
                // A null body is replaced by an empty bean so observers still get a value.
                getRainData().value = obj ?: WeatherRainBean()
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                func()
            }
        })
    }

    fun reportPageView(context: Activity) {
        appViewModel.onEvent(context.localClassName)
    }

    fun getBitmapCache(): HashMap<Int, Bitmap> {
        return bitmapCache
    }

    // 依次加载images中每组的第一张图并缓存
    fun preloadImages(context: Activity, index: Int) {
        runInBackground {
            var jsonObject = imagesData.value ?: JsonObject()
            // Ends the chain once index passes the last entry: with three images, indexes 0, 1 and
            // 2 load and the call for 3 returns here; no data or no images array gives a size of
            // 0, so nothing loads.
            if (index >= (jsonObject.getAsJsonArray("images")?.size() ?: 0)) {
                return@runInBackground
            }

            viewModelScope.launch(Dispatchers.Default) {
                try {
                    // Memory and disk caching are both turned off, so Glide keeps no copy of its
                    // own.
                    val requestManager = Glide.with(context)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)

                    // Read again because the LiveData may have changed since the check above.
                    jsonObject = imagesData.value ?: JsonObject()
                    // Loads the first URL string of the entry at index; Int.MIN_VALUE on both
                    // sides is Glide's original-size value, and get() blocks this
                    // Default-dispatcher coroutine until the bitmap is ready.
                    requestManager.load(jsonObject.getAsJsonArray("images")[index].asJsonArray[0].asString)
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                        .get()
                        ?.let {
                            // The map write is switched to the main thread, the same thread
                            // onCleared runs on.
                            withContext(Dispatchers.Main) { bitmapCache[index] = it }
                        }

                    // 预加载下一张图片
                    preloadImages(context, index + 1)
                } catch (e: Exception) {
                    // 失败时继续加载下一张
                    preloadImages(context, index + 1)
                }

                // 释放Glide请求资源
                Glide.with(context).clear(imageTarget)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // 清理资源
        bitmapCache.clear()
    }
}
