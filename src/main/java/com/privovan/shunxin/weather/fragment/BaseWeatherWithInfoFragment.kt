/*
 * Adds an info-mode top bar to the weather fragment. bindViews looks up the bar's views and wires
 * the back button, and bindWeather fills in temperature, city, weather icon and location-marker
 * visibility. setInfoVisibility switches between info mode and normal paging. Showing info turns
 * off pager swiping and shows the top bar and the activity's bottom bar, and hiding it reverses
 * these steps, resets the info and posts a hide event. The view fields stay null until bindViews
 * runs, so every use goes through a safe call.
 */
package com.privovan.shunxin.weather.fragment

import app.common.platform.device.util.WarningLevelResolver
import common.app.module.core.event.MessageBus
import common.library.base.ext.orEmptyList
import common.library.base.ext.setVisible

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentWeatherBinding
import com.privovan.shunxin.information.InformationFragment
import com.privovan.shunxin.weather.MainActivity
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.CustomViewPager

abstract class BaseWeatherWithInfoFragment : BaseWeatherFragment() {

    var topBarLayout: RelativeLayout? = null
    var backLayout: LinearLayout? = null
    var tempText: TextView? = null
    var cityText: TextView? = null
    var locationIcon: ImageView? = null
    var weatherIcon: ImageView? = null
    var viewPager: CustomViewPager? = null

    open fun setInfoVisibility(visible: Boolean) {
        // Returns before touching views or the activity while the fragment is detached, so calls
        // made during fragment transitions do nothing.
        if (!isAdded) {
            return
        }
        // Paging is turned off while info is shown, so a swipe can't move to another page; passing
        // false turns paging back on.
        viewPager?.setScroll(!visible)
        topBarLayout?.setVisible(visible)
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).setBottomBarVisible(visible)
        }
        if (!visible) {
            // The info is reset before EVENT_HIDE_INFO is posted, so listeners of that event see
            // the reset state.
            resetInfo()
            MessageBus.getInstance().post(InformationFragment.EVENT_HIDE_INFO)
        }
    }

    override fun bindViews() {
        // If the root view is null, every lookup below gives null and the click listener is never
        // set.
        super.bindViews()
        topBarLayout = view?.findViewById(R.id.rl_info_top_bar)
        backLayout = view?.findViewById(R.id.ll_info_back)
        tempText = view?.findViewById(R.id.info_temp)
        cityText = view?.findViewById(R.id.tv_info_city)
        locationIcon = view?.findViewById(R.id.iv_info_location)
        weatherIcon = view?.findViewById(R.id.iv_info_weather)
        viewPager = view?.findViewById(com.selritro.weather.R.id.vp)
        // The back button stays disabled for a second after each click
        backLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                v.isClickable = false
                // Only the current page (pageIndex) scrolls back to the top; nothing happens if
                // getPageFragment returns null for that index.
                getPageFragment(pageIndex)?.scrollBackToTop()
                v.postDelayed(object : Runnable {
                    override fun run() {
                        v.isClickable = true
                    }
                }, 1000L)
            }
        })
    }

    override fun bindWeather(data: WeatherBean) {
        tempText?.text = data.tc
        // The city is copied from the base binding's tvLocation label as it reads at this moment,
        // and the cast requires that binding to be a FragmentWeatherBinding.
        cityText?.text = (binding as FragmentWeatherBinding).tvLocation.text.toString()
        locationIcon?.let {
            val weatherList = WarningLevelResolver.getWeatherList()
            val index = pageIndex
            // Falls back to an empty bean when the page has no weather entry
            val pageWeather = if (
                weatherList.orEmptyList().isNotEmpty() && weatherList.orEmptyList().size - 1 >= index
            ) {
                weatherList?.get(index) as WeatherBean
            } else {
                WeatherBean::class.java.newInstance()
            }
            // The marker shows only when this page's entry has isLocation set, and the fallback
            // bean decides it otherwise.
            it.setVisible(pageWeather.isLocation)
        }
        // The icon resource is picked by the resolver from data.wtid.
        weatherIcon?.setImageResource(WarningLevelResolver.getWeatherIconRes(data.wtid))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
