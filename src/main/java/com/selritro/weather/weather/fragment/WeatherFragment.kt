package com.selritro.weather.weather.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.melrivik.baselibrary.base.BaseFragment
import com.selritro.weather.R
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel

/** The weather tab. With no saved city it shows the empty-city view. */
class WeatherFragment : BaseFragment() {
    /** The scroll offset of each city page, by page index, as the pages last reported it. */
    private val pageScrollY = HashMap<Int, Int>()

    override fun getLayoutId(): Int = R.layout.fragment_weather

    override fun initView() {}

    /** Fetches the weather of the saved cities again. */
    fun refresh() {
        WeatherRepository.getWeatherList().forEachIndexed { index, weather ->
            appViewModel().requestWeather(weather, index)
        }
    }

    fun showEmptyCity() {
        view?.findViewById<View>(R.id.weather_empty_city)?.visibility = View.VISIBLE
    }

    /** The pager of the city pages, or null while the tab shows none. */
    fun getViewPager(): ViewPager? = view?.findViewById(R.id.vp)

    /** The index of the city page shown now (0 while there is no pager). */
    fun adjustInfoStreamHeightState(): Int = getViewPager()?.currentItem ?: 0

    /** A city page scrolled: kept per page, so the shown page's offset can be asked for. */
    fun onPageScroll(index: Int, scrollY: Int) {
        pageScrollY[index] = scrollY
    }

    fun getPageScrollY(index: Int): Int = pageScrollY[index] ?: 0

    /** The news stream stuck to the top (or came off it): the bottom tab bar hides meanwhile. */
    fun onStickChanged(isStick: Boolean) {
        (activity as? MainActivity)?.setWeatherTabHidden(isStick)
    }
}
