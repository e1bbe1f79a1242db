/*
 * Exposes the inherited FortyWeatherActivity unchanged under the "/main/FortyWeatherActivity"
 * router path.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/FortyWeatherActivity")
class FortyWeatherActivity : com.privovan.shunxin.weather.activity.FortyWeatherActivity() {
}
