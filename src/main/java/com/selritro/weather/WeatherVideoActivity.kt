/*
 * Registers the inherited weather video screen under the ARouter path
 * "/main/WeatherVideoActivity".
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/WeatherVideoActivity")
class WeatherVideoActivity : com.selritro.weather.weather.activity.WeatherVideoActivity() {
}
