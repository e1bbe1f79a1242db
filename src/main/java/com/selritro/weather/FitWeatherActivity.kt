/*
 * Routes "/main/FitWeatherActivity" to the inherited FifWeatherActivity without adding any
 * behaviour.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route
import com.selritro.weather.weather.activity.FifWeatherActivity

@Route(path = "/main/FitWeatherActivity")
class FitWeatherActivity : FifWeatherActivity() {
}
