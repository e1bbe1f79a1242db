/*
 * Toggles the forecast list between all ybds entries and only the first seven, using
 * viewModel.isRefreshing as the expanded flag. Each toggle also updates the load-more label and
 * its up or down arrow to match. Both branches read weatherData through normalizeList and fall
 * back to a new WeatherBean when no value is set.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.ext.normalizeList
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView
import com.melrivik.baselibray.wegdit.shapview.ShapeView
import com.selritro.weather.R
import com.selritro.weather.weather.net.bean.WeatherBean

/**
 * 展开收起十五天预报
 */
internal class ForecastExpandClickListener(
    val interval: Long,
    delay: Long,
    private val fragment: WeatherPageFragment
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        // A false flag means collapsed, so the first click expands the list to every entry,
        // whatever their count.
        if (!fragment.viewModel.isRefreshing) {
            fragment.viewModel.isRefreshing = true
            // The fragment's view must exist; view!! throws if the handler runs after the view is
            // gone.
            fragment.view!!.findViewById<SmartRecycleView>(R.id.fif_list_weather)
                .setData(normalizeList((fragment.viewModel.weatherData.value ?: WeatherBean::class.java.newInstance()).ybds))
            fragment.view!!.findViewById<ShapeView>(R.id.fif_load_more).setText("点击收起")
            fragment.view!!.findViewById<ShapeView>(R.id.fif_load_more)
                .setCompoundDrawable(R.mipmap.icon_arrow_up, fragment.view!!.findViewById<ShapeView>(R.id.fif_load_more).RIGHT_DRAWABLE)
        } else {
            // The list collapses only when there are more than seven entries; with five entries,
            // for example, the click does nothing and the flag stays true.
            if (normalizeList((fragment.viewModel.weatherData.value ?: WeatherBean::class.java.newInstance()).ybds).size > 7) {
                fragment.viewModel.isRefreshing = false
                fragment.view!!.findViewById<SmartRecycleView>(R.id.fif_list_weather).setData(
                    normalizeList((fragment.viewModel.weatherData.value ?: WeatherBean::class.java.newInstance()).ybds).subList(
                        0,
                        7
                    )
                )
                fragment.view!!.findViewById<ShapeView>(R.id.fif_load_more).setText("查看15天天气")
                fragment.view!!.findViewById<ShapeView>(R.id.fif_load_more)
                    .setCompoundDrawable(R.mipmap.icon_arrow_down, fragment.view!!.findViewById<ShapeView>(R.id.fif_load_more).RIGHT_DRAWABLE)
            }
        }
    }
}
