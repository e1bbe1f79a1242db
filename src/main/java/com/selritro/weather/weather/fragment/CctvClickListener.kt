/*
 * Opens the CCTV weather video screen on a debounced click and chooses where the video URL comes
 * from. The app-wide currentWeather's cctv bean is used when its video_url is non-empty. Otherwise
 * the CctvBean stored in ObjectCache under CacheKeys.cctvKey() supplies the URL.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import android.view.View
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.mvp.ui.activity.CCTVWeatherActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean

class CctvClickListener(interval : Long, delay : Long) :
    DebouncedClickListener(
        delay
    ) {
    override fun onSingleClick(v: View) {//CCTV
        // 跳转到CCTV
        AppContextHolder.instance.getContext().startActivity(Intent(AppContextHolder.instance.getContext(), CCTVWeatherActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Missing currentWeather, weather or cctv values become default beans, so this test
            // depends only on the resulting video_url.
            if ((((appViewModel().currentWeather.value
                    ?: CurrentWeatherBean()).weather ?: WeatherBean()).cctv
                    ?: WeatherBean.CctvBean()).video_url.isNotEmpty()
            ) {
                putExtra(
                    "CCTV_MP4_URL",
                    (((appViewModel().currentWeather.value
                        ?: CurrentWeatherBean()).weather ?: WeatherBean()).cctv
                        ?: WeatherBean.CctvBean()).video_url
                )
                // The time is sent only together with a live URL; the cached fallback branch sends
                // no CCTV_TIME extra.
                putExtra(
                    "CCTV_TIME",
                    (((appViewModel().currentWeather.value
                        ?: CurrentWeatherBean()).weather ?: WeatherBean()).cctv
                        ?: WeatherBean.CctvBean()).ptime
                )
            } else {
                // If nothing is cached under the key, the default CctvBean's video_url is sent,
                // and the screen opens in both branches.
                putExtra(
                    "CCTV_MP4_URL",
                    (ObjectCache.cache.getObject(
                        CacheKeys.cctvKey(),
                        WeatherBean.CctvBean::class.java
                    ) ?: WeatherBean.CctvBean()).video_url
                )
            }
        })
    }
}
