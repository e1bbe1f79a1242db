/*
 * Handles the confirm tap: the city select screen closes only when at least one city is stored,
 * and otherwise a toast asks for one.
 */
package com.selritro.weather.weather.activity

import android.view.View
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.common.WeatherRepository

class ConfirmSelectClick(
    private val interval: Long,
    debounceTime: Long,
    private val activity: CitySelectActivity
) : DebouncedClickListener(debounceTime) {
    override fun onSingleClick(v: View) {
        if (WeatherRepository.getCityList().size == 0) {
            CommonUtils.showToast("至少添加一个城市")
        } else
            activity.finishAfterTransition()
    }

}
