package com.selritro.weather.weather.mvp.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.weather.common.db.entity.UserWeatherCity
import com.selritro.weather.weather.mvp.ui.fragment.CityWeatherFragment

/**
 * The weather home's pages: one city feed per city of the list it is given (the list is kept, not
 * copied). After setNeedRefresh(true) the pages are made again for the list as it is then.
 */
class WeatherFragmentAdatper(fm: FragmentManager, private val cities: List<UserWeatherCity>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
    private val pages = HashMap<Int, CityWeatherFragment>()
    private var needRefresh = false

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
        if (needRefresh) {
            pages.clear()
            notifyDataSetChanged()
            this.needRefresh = false
        }
    }

    override fun getCount(): Int = cities.size

    override fun getItem(position: Int): CityWeatherFragment =
        pages.getOrPut(position) { CityWeatherFragment().apply { setCityWeatherBean(cities[position]) } }

    override fun getItemPosition(obj: Any): Int = if (needRefresh) POSITION_NONE else POSITION_UNCHANGED
}
