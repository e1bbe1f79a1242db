package com.selritro.weather.weather.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.melrivik.baselibrary.base.BaseFragment
import com.privovan.shunxin.weather.fragment.WeatherPageFragment
import com.selritro.weather.R
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.weather.xinqing.widget.XqSmartRefreshLayout

/**
 * The weather tab: one WeatherPageFragment per saved city, paged sideways, under the current
 * city's name. Pulling down fetches the weather again. With no saved city it asks for the
 * location (MainActivity's permission step) and shows the empty-city view.
 */
class WeatherFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_weather

    override fun initView() {
        val pager = getViewPager() ?: return
        pager.adapter = CityPagerAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showTitle(position)
        })
        refreshLayout()?.setOnRefreshListener { refreshWeather() }
        view?.findViewById<View>(R.id.img_local_add)?.setOnClickListener(CityListClickListener(500, 500, this))
        // A finished request, good or bad, ends the pull-to-refresh and renames the page it was for.
        // A failed one shows its page's error view, whose button fetches again.
        appViewModel().weatherStatusLiveData.observe(viewLifecycleOwner, Observer { status ->
            if (status != WeatherConstants.LocationCodes.LOADING) refreshLayout()?.finishRefresh()
            if (status == WeatherConstants.LocationCodes.FAIL || status == WeatherConstants.LocationCodes.SERVER_ERROR) {
                val position = appViewModel().currentWeatherLiveData.value?.position ?: return@Observer
                (pager.adapter as CityPagerAdapter).pages[position]?.showErrorWeatherView()
            }
        })
        // A city's new weather goes to its page.
        appViewModel().currentWeatherLiveData.observe(viewLifecycleOwner, Observer { current ->
            pager.adapter?.notifyDataSetChanged()
            val weather = current.weather ?: return@Observer
            (pager.adapter as CityPagerAdapter).pages[current.position]?.onWeatherLoaded(weather)
            showTitle(getCurrentPosition())
        })
        if (WeatherRepository.cities().isEmpty()) {
            (activity as? MainActivity)?.checkLocationPermission()
        } else {
            showTitle(0)
            refreshWeather()
        }
    }

    /** Fetches the weather of every saved city again. */
    fun refreshWeather() {
        WeatherRepository.cities().forEachIndexed { index, weather ->
            appViewModel().requestWeather(weather, index, isRefresh = true)
        }
    }

    fun refresh() = refreshWeather()

    fun showEmptyCity() {
        view?.findViewById<View>(R.id.weather_empty_city)?.visibility = View.VISIBLE
    }

    /** Voice broadcast is not playing here, so there is nothing to stop before leaving the tab. */
    fun stopSpeaking() {}

    fun getCurrentPosition(): Int = getViewPager()?.currentItem ?: 0

    /** The pager of the city pages, or null before the view exists. */
    fun getViewPager(): ViewPager? = view?.findViewById(R.id.vp)

    /** The index of the city page shown now. */
    fun adjustInfoStreamHeightState(): Int = getCurrentPosition()

    /** A city page scrolled; the tab needs nothing from it. */
    fun onPageScroll(index: Int, scrollY: Int) {}

    /** The news stream stuck to the top (or came off it): the bottom tab bar hides meanwhile. */
    fun onStickChanged(isStick: Boolean) {
        (activity as? MainActivity)?.setWeatherTabHidden(isStick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the city list: its cities may have changed; the page it names is shown.
        if (requestCode == 666) {
            val position = data?.getIntExtra("position", getCurrentPosition()) ?: getCurrentPosition()
            getViewPager()?.adapter?.notifyDataSetChanged()
            // A city added there has no weather yet.
            WeatherRepository.cities().forEachIndexed { index, weather ->
                if (weather.tc.isEmpty()) appViewModel().requestWeather(weather, index)
            }
            getViewPager()?.currentItem = position
            showTitle(position)
        }
    }

    private fun refreshLayout(): XqSmartRefreshLayout? = view?.findViewById(R.id.refreshLayout)

    private fun showTitle(position: Int) {
        val cities = WeatherRepository.cities()
        view?.findViewById<View>(R.id.weather_empty_city)?.visibility = if (cities.isEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(R.id.tv_location)?.text = cities.getOrNull(position)?.regionname.orEmpty()
    }

    private inner class CityPagerAdapter :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /** The pages alive now, by city index. */
        val pages = HashMap<Int, WeatherPageFragment>()

        override fun getCount(): Int = WeatherRepository.cities().size

        /** A page stays while its index still holds its city; pages of removed or moved cities are rebuilt. */
        override fun getItemPosition(item: Any): Int {
            val args = (item as Fragment).arguments
            val city = WeatherRepository.cities().getOrNull(args?.getInt("index") ?: -1)
            return if (city != null && city.regioncode == args?.getString("code")) POSITION_UNCHANGED else POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { pages[position] = it as WeatherPageFragment }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            pages.remove(position)
            super.destroyItem(container, position, item)
        }

        override fun getItem(position: Int): Fragment =
            WeatherPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", position)
                    putString("code", WeatherRepository.cities().getOrNull(position)?.regioncode)
                }
            }
    }
}
