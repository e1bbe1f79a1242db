/*
 * Shows the calendar screen's fragment as a child inside the weather screen and attaches it only
 * when this fragment first becomes visible. It passes visibility on to the child's ad. When the
 * app view model's mode is 1, onResume and onPause set a boolean preference, using the key chosen
 * by CacheKeys.isTop().
 */
package com.selritro.weather.weather.fragment

import com.melrivik.baselibrary.base.BaseFragment
import com.melrivik.baselibrary.utils.PrefsUtil
import com.selritro.weather.R
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.appViewModel

/**
 * 天气界面里嵌套的老黄历和快报fragment
 */
class CalendarFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_calendar_weather

    override fun initView() {
    }

    private var calendarFragment =
        com.selritro.weather.calendar.fragment.CalendarFragment()

    private var isInit: Boolean = false

    /**
     * isInit makes the replace transaction run only once, on the first onHiddenChanged(false).
     * Later hide and show calls only toggle the child's ad. commitAllowingStateLoss lets the
     * commit go ahead even after state has been saved.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInit && !hidden) {
            isInit = true
            childFragmentManager.beginTransaction().replace(R.id.calendar_frame,
                calendarFragment).commitAllowingStateLoss()
        }
        calendarFragment.setAdVisible(!hidden)
    }

    override fun onResume() {
        super.onResume()
        if (appViewModel().getMode() == 1) {
            if (CacheKeys.isTop()) {
                PrefsUtil.putBoolean("newslist", true)
            } else {
                PrefsUtil.putBoolean("calendar", true)
            }
        }
    }

    /**
     * Matches onResume: the key that was set true there is set false here, as long as the mode and
     * isTop() have not changed in between.
     */
    override fun onPause() {
        super.onPause()
        if (appViewModel().getMode() == 1) {
            if (CacheKeys.isTop()) {
                PrefsUtil.putBoolean("newslist", false)
            } else {
                PrefsUtil.putBoolean("calendar", false)
            }
        }
    }
}
