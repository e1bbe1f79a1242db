/*
 * Backs a map screen with city weather and air-quality data, and plays the air-quality images as
 * an animated sequence. loadCityWeather and loadAirQuality publish their results to the two
 * live-data fields. playImageSequence reads the "images" array from airLiveData, so it shows
 * frames only after an air-quality result has arrived; otherwise the count is 0 and only the
 * completion call fires. The shared job and bitmapCache are cleared by releaseResources and
 * onCleared.
 */
package com.privovan.shunxin.weather.model

import com.melrivik.baselibrary.ext.log
import com.melrivik.baselibrary.common.CommonUtils.runWhenReady
import app.callback.NoOpCallback
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.api as weatherApi
import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.gson.JsonObject
import com.melrivik.baselibrary.base.BaseViewModel
import com.selritro.weather.weather.livedata.SafeMutableLiveData
import com.selritro.weather.weather.net.bean.MapCityWeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AirMapViewModel : BaseViewModel() {

    var weatherLiveData = SafeMutableLiveData<MapCityWeatherBean>()

    var airLiveData = SafeMutableLiveData<JsonObject>()

    /**
     * Holds the playback coroutine so releaseResources and onCleared can cancel it.
     */
    private var job: Job? = null
    /**
     * Maps each image index to its loaded frame. It is written only on the main thread inside
     * playImageSequence.
     */
    var bitmapCache = HashMap<Int, Bitmap>()

    fun loadCityWeather(lat: String, lng: String) {
        // Passes lng before lat to the API, reversing this method's parameter order.
        launchRequest({ weatherApi().按地理位置获取城市天气数据(lng, lat) }, object : NoOpCallback<MapCityWeatherBean>() {
            override fun onSuccess(result: MapCityWeatherBean?) {
                super.onSuccess(result)
                weatherLiveData.value = result
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                // Only a 500 error gets a log line about the network connection; other codes get
                // just the base callback.
                if (code == 500) {
                    log("网络断开，请检查网络状态")
                }
            }
        })
    }

    fun trackActivity(context: Activity) {
        // The activity's localClassName is the event name here and the location key in
        // startLocation.
        appViewModel().onEvent(context.localClassName)
    }

    fun startLocation(context: Activity) {
        appViewModel().location(key = context.localClassName)
    }

    fun releaseResources() {
        bitmapCache.clear()
        job?.cancel()
    }


    fun loadAirQuality(lat: String, lng: String) {
        // Has no onError override, so on failure airLiveData keeps its previous value.
        request({ weatherApi().getAirQuality(lng, lat) }, object : NoOpCallback<JsonObject>() {
            override fun onSuccess(result: JsonObject?) {
                super.onSuccess(result)
                airLiveData.value = result
            }
        })
    }

    /**
     * Loads the first string of the inner array at that index at full size. Calling get() blocks
     * until Glide finishes, which is why playImageSequence calls this on Dispatchers.IO.
     */
    suspend fun loadBitmap(context: Activity, index: Int): Bitmap? =
        Glide.with(context)
            .asBitmap()
            .load(
                (airLiveData.value ?: JsonObject::class.java.newInstance())
                    .getAsJsonArray("images").get(index).asJsonArray.get(0).asString
            )
            .submit(SIZE_ORIGINAL, SIZE_ORIGINAL).get()

    override fun onCleared() {
        super.onCleared()
        bitmapCache.clear()
        job?.cancel()
    }

    /** 空气质量图片走马灯*/
    fun playImageSequence(context: Activity, play: (Int, Boolean) -> Unit) {
        runWhenReady {
            job = viewModelScope.launch(Dispatchers.IO) {
                val count = (airLiveData.value ?: JsonObject::class.java.newInstance())
                    .getAsJsonArray("images")?.size() ?: 0
                for (index in 0 until count) {
                    // Cancellation is checked once per image, so a load already under way runs to
                    // completion.
                    if (isActive) {
                        try {
                            val bitmap = loadBitmap(context, index)
                            // Switches to the main thread, which keeps cache writes and play
                            // callbacks there.
                            withContext(Dispatchers.Main) {
                                // A null bitmap skips that index without calling play.
                                bitmap?.let { map ->
                                    bitmapCache[index] = map
                                    play.invoke(index, false)
                                }
                            }
                        } catch (e: Exception) {
                            // A failed load is printed and the loop moves on to the next index.
                            e.printStackTrace()
                        }

                    }
                }
            }
            // Runs on completion or cancellation, posted to the main thread, and always
            // reports count - 1 as the last frame (-1 when "images" is empty).
            job?.invokeOnCompletion {
                // Reads airLiveData again at completion time, so the count can differ from the
                // loop's count if the data changed meanwhile.
                val count = (airLiveData.value ?: JsonObject::class.java.newInstance())
                    .getAsJsonArray("images")?.size() ?: 0
                val index = count - 1
                context.runOnUiThread { play.invoke(index, true) }
            }
        }
    }

}
