/*
 * Registers the inherited widget screen under the ARouter path "/main/WeatherWidgetActivity".
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/WeatherWidgetActivity")
class WeatherWidgetActivity : com.privovan.shunxin.weather.activity.WeatherWidgetActivity() {
}
