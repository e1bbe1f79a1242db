/*
 * Handles a tap on a hot-city entry by adding that city to the stored city list, then returning
 * its index to the caller and closing the screen. The city is taken from the activity's hotCities
 * list at the position fixed when the listener was built. It is not added if a stored city already
 * has the same region code, or if nine cities are already stored. The logic runs as the
 * onSingleClick of a DebouncedClickListener built with debounceTime.
 */
package com.selritro.weather.weather.activity

import android.view.View
import com.melrivik.baselibrary.common.CommonUtils
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.ControlBean
import com.selritro.weather.weather.net.bean.WeatherBean

class AddHotCityClick(
    private val interval: Long,
    debounceTime: Long,
    private val adapter: CitySelectActivity.HotCityAdapter,
    private val position: Int
) : DebouncedClickListener(debounceTime) {

    override fun onSingleClick(v: View) {
        var isExist = false
        // Cities are matched by region code only, and once the flag is set it stays true for the
        // rest of the loop.
        for (bean in WeatherRepository.getCityList()) {
            if (bean.regioncode == (adapter.activity.hotCities[position] as ControlBean.HotCityBean).code) {
                isExist = true
            }
        }
        if (isExist) {
            CommonUtils.showToast("当前城市已存在")
            return
        }
        // The limit is checked after the duplicate test, so with nine cities stored, tapping one
        // that is already there shows the "exists" toast.
        if (WeatherRepository.getCityList().size >= 9) {
            CommonUtils.showToast("最多只能添加9个城市")
            return
        }
        // The new entry holds only the code, the title as its name, and the current time as
        // refreshTime.
        var weatherBean = WeatherBean()
        weatherBean.regioncode = (adapter.activity.hotCities[position] as ControlBean.HotCityBean).code
        weatherBean.regionname = (adapter.activity.hotCities[position] as ControlBean.HotCityBean).title
        weatherBean.refreshTime = System.currentTimeMillis()
        WeatherRepository.addCity(weatherBean)
        // This is the last index, read after addCity. For example, it is 3 when the list then
        // holds 4 cities.
        adapter.activity.intent.putExtra("position", WeatherRepository.getCityList().size - 1)
        // Result code 200 goes back with the activity's own intent, which now carries "position".
        adapter.activity.setResult(200, adapter.activity.getIntent())
        adapter.activity.finish()
    }

}
