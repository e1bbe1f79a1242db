/*
 * Exposes the inherited WeatherActivity unchanged under the "/main/WeatherActivity" router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/WeatherActivity")
class WeatherActivity : com.selritro.weather.weather.activity.WeatherActivity() {
}
