/*
 * Routes "/main/ListenWeatherActivity" to BaseListenWeatherActivity, inheriting all of its
 * behaviour with nothing overridden.
 */
package com.selritro.weather

import com.alibaba.android.arouter.facade.annotation.Route
import com.privovan.shunxin.weather.activity.BaseListenWeatherActivity

@Route(path = "/main/ListenWeatherActivity")
class ListenWeatherActivity : BaseListenWeatherActivity() {
}
