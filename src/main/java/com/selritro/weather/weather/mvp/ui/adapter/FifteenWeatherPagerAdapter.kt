/*
 * Serves one FifteenWeatherDetailsFragment per FifItemWeatherBean day and builds each page's tab
 * view. The page count, the pages and the tabs all index the same list, so tab N always labels
 * page N.
 */
package com.selritro.weather.weather.mvp.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selritro.module_weather.R
import com.selritro.weather.commonsdk.app.App
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.mvp.ui.fragment.FifteenWeatherDetailsFragment
import com.selritro.weather.weather.net.bean.FifItemWeatherBean

/** The 15-day detail page's days: a FifteenWeatherDetailsFragment each, and each tab's weekday and date. */
class FifteenWeatherPagerAdapter(
    private val cityName: String,
    fm: FragmentManager,
    private val list: List<FifItemWeatherBean>
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = list.size

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet. The day
     * and city go in as arguments rather than fields so that they survive the FragmentManager
     * recreating the fragment.
     */
    override fun getItem(position: Int): Fragment = FifteenWeatherDetailsFragment().apply {
        arguments = Bundle().apply {
            putParcelable("fifItemWeatherBean", list[position])
            putString("cityName", cityName)
        }
    }

    /** The tab of day [position]: 昨天/今天/明天 or its weekday, over its month/day. */
    fun getTabView(position: Int): View {
        val bean = list[position]
        // Inflated with a null parent, so layout params on the XML root are not applied here.
        val view = LayoutInflater.from(App.context).inflate(R.layout.tab_item, null)
        view.findViewById<TextView>(R.id.tv_week).text = TimeUtils.getWeekDay(bean.fct.orEmpty(), bean.time)
        view.findViewById<TextView>(R.id.tv_date).text = TimeUtils.convertDate(bean.fct.orEmpty(), "MM/dd")
        return view
    }
}
