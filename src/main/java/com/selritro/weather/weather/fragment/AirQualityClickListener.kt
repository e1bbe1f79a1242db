/*
 * Opens the air-quality screen when the weather page's air-quality view is clicked, once the click
 * gets through the DebouncedClickListener built with delay. Most extras (region code, coordinates,
 * sunrise and sunset, AQI) are read from the page fragment's weatherData, but the region name is
 * read from the app-wide currentWeather. Any absent LiveData value is replaced by a default bean,
 * so each extra is filled from that default bean's fields rather than being left out. The AQI
 * value and level come from the fragment's pending values unless the fragment reports a location
 * AQI or the pending value is empty.
 */
package com.selritro.weather.weather.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.melrivik.baselibrary.ext.toYbhsList
import com.melrivik.baselibrary.utils.AppContextHolder
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.activity.AirActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.formatRegionName
import com.selritro.weather.weather.net.bean.CurrentWeatherBean
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * 空气质量跳转
 */
class AirQualityClickListener(interval : Long, delay : Long, private val fragment : WeatherPageFragment) :
    DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        // 跳转到空气质量
        AppContextHolder.instance.getContext().startActivity(Intent(AppContextHolder.instance.getContext(), AirActivity::class.java).apply {
            // Android requires NEW_TASK when startActivity is called from a non-Activity context,
            // and the holder's context may be one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("code", (fragment.viewModel.weatherData.value ?: WeatherBean()).regioncode)
            // The name is formatted using isLocation from the same currentWeather bean, not from
            // the fragment's weatherData that supplies the other extras.
            putExtra(
                "name",
                ((appViewModel().currentWeather.value
                    ?: CurrentWeatherBean()).weather
                    ?: WeatherBean()).regionname.formatRegionName(
                    ((appViewModel().currentWeather.value
                        ?: CurrentWeatherBean()).weather
                        ?: WeatherBean()).isLocation
                )
            )//区域名称
            putExtra(
                "location",
                (fragment.viewModel.weatherData.value ?: WeatherBean()).isLocation
            )//是否定位
            putExtra(
                "latitude",
                (fragment.viewModel.weatherData.value ?: WeatherBean()).latitude
            )//纬度
            putExtra(
                "longitude",
                (fragment.viewModel.weatherData.value ?: WeatherBean()).longitude
            )//经度
            // Sunrise and sunset both come from the first ybhs entry; a null first entry yields
            // the default YbhsBean's fields.
            putExtra(
                "sunrise",
                (toYbhsList(
                    (fragment.viewModel.weatherData.value
                        ?: WeatherBean()).ybhs
                )[0] ?: WeatherBean.YbhsBean()).sunrise
            ) //日出
            putExtra(
                "sunset",
                (toYbhsList(
                    (fragment.viewModel.weatherData.value
                        ?: WeatherBean()).ybhs
                )[0] ?: WeatherBean.YbhsBean()).sunset
            ) //日落
            putExtra("fromWeather", true)


            if (fragment.hasLocationAqi()) {
                putExtra(
                    "aqiValue",
                    (fragment.viewModel.weatherData.value ?: WeatherBean()).aqi
                )//空气质量值
                putExtra(
                    "aqiLevel",
                    (fragment.viewModel.weatherData.value ?: WeatherBean()).aqiLevel
                )//空气质量等级
            } else {
                putExtra(
                    "aqiValue",
                    if (TextUtils.isEmpty(fragment.pendingAqi())) (fragment.viewModel.weatherData.value
                        ?: WeatherBean()).aqi else fragment.pendingAqi()
                )//空气质量值
                // This test checks pendingAqi, not pendingAqiLevel, so the level always comes from
                // the same source as the value. For example, pendingAqi "58" sends "58" with
                // pendingAqiLevel(), while an empty or null pendingAqi sends weatherData's aqi and
                // aqiLevel.
                putExtra(
                    "aqiLevel",
                    if (TextUtils.isEmpty(fragment.pendingAqi())) (fragment.viewModel.weatherData.value
                        ?: WeatherBean()).aqiLevel else fragment.pendingAqiLevel()
                )//空气质量等级
            }
        })
    }
}
