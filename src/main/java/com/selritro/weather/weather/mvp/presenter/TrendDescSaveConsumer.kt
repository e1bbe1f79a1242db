/*
 * Side step for a trend stream: it writes a bean's non-empty desc to SpUtils under
 * "sp_weather_trend_desc" plus suffix, and leaves the stored value as it was when desc is empty.
 */
package com.selritro.weather.weather.mvp.presenter

import android.text.TextUtils

import com.selritro.weather.commonsdk.utils.SpUtils
import com.selritro.weather.weather.mvp.model.bean.WeatherTrendBean

import io.reactivex.functions.Consumer

class TrendDescSaveConsumer<T>(
        private val suffix: String?
) : Consumer<WeatherTrendBean> {
    override fun accept(bean: WeatherTrendBean) {
        if (!TextUtils.isEmpty(bean.desc)) {
            SpUtils.put("sp_weather_trend_desc" + suffix, bean.desc)
        }
    }
}
