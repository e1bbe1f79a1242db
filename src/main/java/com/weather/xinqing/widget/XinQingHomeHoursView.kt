/*
 * Hooks the hourly list's hourWeather widget to a new HourSmartListener when the base class sets
 * up listeners, and passes construction through unchanged.
 */
package com.weather.xinqing.widget

import common.ui.widget.view.hours.HourSmartListener

import android.content.Context
import android.util.AttributeSet

import com.privovan.shunxin.weather.widget.weather.BaseWeatherHoursListView

/**
 * 描述 ：自定义24小时相关view写在这
 */
class XinQingHomeHoursView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWeatherHoursListView(context, attrs, defStyleAttr) {

    override fun initListener() {
        binding.hourWeather.setSmartListener(HourSmartListener())
    }
}
