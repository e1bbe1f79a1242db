/*
 * Registers the inherited weather map screen under the ARouter path "/main/WeatherMapActivity".
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/WeatherMapActivity")
class WeatherMapActivity : com.selritro.weather.weather.activity.WeatherMapActivity() {
}
