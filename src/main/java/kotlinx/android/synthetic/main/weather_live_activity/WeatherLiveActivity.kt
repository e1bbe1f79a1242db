/*
 * Activity extension properties for the live-weather page, each running findViewById through
 * com.selritro.module_weather.R on every read. The names from liveWeatherDefaultContainer onward
 * match those in ActivityWeather.kt, which resolves them through com.selritro.weather.R, so only
 * one set can be imported under these names in a file.
 */
package kotlinx.android.synthetic.main.weather_live_activity

import android.app.Activity
import android.shadow.branch.widget.AdLineLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritro.module_weather.R
import com.selritro.weather.weather.widget.SunTimeView

// The views of layout weather_live_activity, found by id in the activity that shows it.

val Activity.weatherLiveAd: AdLineLayout get() = findViewById(R.id.weatherLiveAd)

/**
 * The title and status bar views are plain View and appear only in this set.
 */
val Activity.liveWeatherTitle: View get() = findViewById(R.id.liveWeatherTitle)

val Activity.liveWeatherStatusBar: View get() = findViewById(R.id.liveWeatherStatusBar)

val Activity.liveWeatherDefaultContainer: View get() = findViewById(R.id.liveWeatherDefaultContainer)

val Activity.liveWeatherContainerEmpty: View get() = findViewById(R.id.liveWeatherContainerEmpty)

val Activity.liveEmptyReload: View get() = findViewById(R.id.liveEmptyReload)

val Activity.liveWeatherLocation: TextView get() = findViewById(R.id.liveWeatherLocation)

val Activity.liveWeatherLocationIcon: ImageView get() = findViewById(R.id.liveWeatherLocationIcon)

val Activity.weatherLiveTemperature: TextView get() = findViewById(R.id.weatherLiveTemperature)

val Activity.weatherLiveWt: TextView get() = findViewById(R.id.weatherLiveWt)

val Activity.weatherLiveDesc: TextView get() = findViewById(R.id.weatherLiveDesc)

val Activity.weatherLivePublish: TextView get() = findViewById(R.id.weatherLivePublish)

val Activity.weatherLiveRecycler: RecyclerView get() = findViewById(R.id.weatherLiveRecycler)

/**
 * The layout must declare the program's SunTimeView under this id, or the read throws
 * ClassCastException.
 */
val Activity.sunBg: SunTimeView get() = findViewById(R.id.sunBg)

val Activity.moonBg: ImageView get() = findViewById(R.id.moonBg)

val Activity.sunriseTime: TextView get() = findViewById(R.id.sunriseTime)

val Activity.sunsetTime: TextView get() = findViewById(R.id.sunsetTime)
