/*
 * Exposes the inherited WeatherBdMapActivity unchanged under the "/main/WeatherBdMapActivity"
 * router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/WeatherBdMapActivity")
class WeatherBdMapActivity : com.privovan.shunxin.weather.activity.WeatherBdMapActivity() {
}
