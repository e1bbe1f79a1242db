/*
 * Shows the current city's rain for the next two hours by reading the app's current weather once,
 * asking WeatherMapModel for minute rain at that point, and filling the text and chart when the
 * answer arrives.
 */
package com.privovan.shunxin.weather.activity

import android.widget.TextView
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.model.WeatherMapModel
import com.selritro.weather.weather.net.bean.WeatherBean
import com.selritro.weather.weather.widget.chart.RainMapChartView
import org.koin.android.ext.android.inject

/** The current city's rain of the next 2 hours: its rain text and its minute rain chart. */
open class MoreRainFallActivity : BaseActivity() {
    private val model: WeatherMapModel by inject()

    override fun getLayoutId(): Int = R.layout.activity_more_rain_fall

    override fun observeWeather() {
        // Read once, not observed, so a later city change does not update this page; with no
        // current weather an empty WeatherBean supplies the title and coordinates.
        val weather = appViewModel().currentWeather.value?.weather ?: WeatherBean()
        findViewById<TitleBar>(R.id.title).setTitleText(weather.regionname)
        // Each new minuteRain value overwrites both the text and the chart.
        model.minuteRain.observe(this) { rain ->
            findViewById<TextView>(R.id.des).text = rain.desc
            findViewById<RainMapChartView>(R.id.chart).updateData(rain.rss)
        }
        model.requestMinuteRain(weather.latitude, weather.longitude)
    }
}
