/*
 * Pages a fifteen-day forecast: each PredictionBean in the list becomes one
 * FifteenWeatherDetailsFragment, created with its page position and the city name as arguments.
 * The page count follows the list size. createTabView builds a matching tab for the same position,
 * showing the weekday and month/day, so pages and tabs line up by index. getTabItem is a
 * bounds-checked lookup that returns null instead of throwing.
 */
package com.selritro.weather.weather.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melrivik.baselibrary.utils.AppContextHolder
import com.prefaceio.tracker.utils.CollectionsUtil
import com.selritro.weather.R
import com.selritro.weather.weather.common.TimeUtils
import com.selritro.weather.weather.fragment.FifteenWeatherDetailsFragment
import com.selritro.weather.weather.net.bean.WeatherBean

class FifteenWeatherVpAdapter : FragmentPagerAdapter {

    /**
     * Starts empty and is replaced by the constructor's list, which then sets both the page count
     * and the tab contents.
     */
    private var tabList: List<WeatherBean.PredictionBean> = ArrayList()
    private var cityName = ""

    constructor(cityName: String, fm: FragmentManager, mtabList: List<WeatherBean.PredictionBean>) : super(
        fm
    ) {
        tabList = mtabList
        this.cityName = cityName
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    /**
     * Builds a new fragment on each call, and the only thing that tells pages apart is the
     * "position" and "cityName" arguments.
     */
    fun createFragment(position: Int): FifteenWeatherDetailsFragment {
        val fragment = FifteenWeatherDetailsFragment()
        val bundle = Bundle().apply {
            putInt("position", position)
            getTabItem(position, tabList)
            putString("cityName", cityName)
        }
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Nothing checks bounds here, so position must lie within tabList. The date is first put in
     * yyyy-MM-dd form, then shown as MM/dd by turning the dashes into slashes.
     */
    fun createTabView(position: Int): View? {
        val view = tabList[position]
        val tabView = LayoutInflater.from(AppContextHolder.appContext)
            .inflate(R.layout.tab_item, null)
        (tabView.findViewById<View>(R.id.tv_week) as TextView).let {
            it.text = TimeUtils.getWeekDay(TimeUtils.formatDate(view.fct, "yyyy-MM-dd"), view.time)
        }
        (tabView.findViewById<View>(R.id.tv_date) as TextView).let {
            it.text = TimeUtils.convertDate(TimeUtils.formatDate(view.fct,"yyyy-MM-dd"),"MM-dd").replace("-","/")
        }
        return tabView
    }


    fun getTabItem(
        position: Int,
        tabList: List<WeatherBean.PredictionBean>
    ): WeatherBean.PredictionBean? {
        return if (CollectionsUtil.isEmpty(tabList) || position >= tabList.size) null else tabList[position]
    }

}
