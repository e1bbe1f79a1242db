/*
 * Shows typhoon state for the current city by observing the app's current weather and refreshing
 * the title, the typhoon flag text and the typhoon warnings each time it changes.
 */
package com.privovan.shunxin.weather.activity

import android.widget.TextView
import com.melrivik.thirdlibrary.widget.TitleBar
import com.privovan.shunxin.R
import com.selritro.weather.base.BaseActivity
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.net.bean.WeatherBean

/** Typhoons near the current city: its weather's typhoon flag and its typhoon warnings. */
open class TyphoonActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_typhoon

    override fun observeWeather() {
        appViewModel().currentWeather.observe(this) { current ->
            val weather = current?.weather ?: WeatherBean()
            findViewById<TitleBar>(R.id.title).setTitleText(weather.regionname + getString(R.string.weather_typhoon))
            // Only the string "1" counts as an active typhoon; any other value, null included,
            // shows the no-typhoon text.
            findViewById<TextView>(R.id.typhoon_state).setText(
                if ("1" == weather.typhoon) R.string.typhoon_active else R.string.typhoon_none
            )
            // A null warning list is treated as empty; only warnings whose type equals the typhoon
            // string are kept, joined with a blank line, and no match leaves the text empty.
            findViewById<TextView>(R.id.typhoon_warns).text = weather.warns.orEmpty()
                .filter { it.type == getString(R.string.weather_typhoon) }.joinToString("\n\n") { it.desc }
        }
    }
}
