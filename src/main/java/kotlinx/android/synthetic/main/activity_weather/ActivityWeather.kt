/*
 * Activity extension properties for the live-weather layout, looked up by id through
 * com.selritro.weather.R on each read. WeatherLiveActivity.kt declares the same property names in
 * another package against com.selritro.module_weather.R, so a file importing both needs an alias
 * for one set.
 */
package kotlinx.android.synthetic.main.activity_weather

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritro.weather.R
import com.selritro.weather.weather.ad.widget.ExtAdMaterialView
import com.selritro.weather.weather.widget.SunTimeView

/** The views of layout activity_weather, by id, as the Kotlin Android Extensions gave them. */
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
 * Typed as the program's SunTimeView; the view behind this id must be of that class, or the read
 * throws ClassCastException.
 */
val Activity.sunBg: SunTimeView get() = findViewById(R.id.sunBg)
val Activity.moonBg: ImageView get() = findViewById(R.id.moonBg)
val Activity.sunriseTime: TextView get() = findViewById(R.id.sunriseTime)
val Activity.sunsetTime: TextView get() = findViewById(R.id.sunsetTime)
/**
 * This ad view exists only in this set, typed ExtAdMaterialView; the other set has weatherLiveAd
 * as an AdLineLayout instead.
 */
val Activity.weather_live_ad: ExtAdMaterialView get() = findViewById(R.id.weather_live_ad)
