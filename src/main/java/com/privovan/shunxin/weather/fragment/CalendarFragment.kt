/*
 * Hosts the calendar screen in a frame and loads it lazily. Nothing is added until this fragment
 * changes to shown, and then the one calendar instance made with this object is put into the frame
 * through the child fragment manager. Each later show only calls refresh on that same instance.
 * The view model comes from Koin injection and is handed out by getViewModel.
 */
package com.privovan.shunxin.weather.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.baselibrary.base.BaseViewModel
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentCalendarWeatherBinding

import org.koin.android.ext.android.inject

class CalendarFragment :AacFragment<BaseViewModel, FragmentCalendarWeatherBinding>(R.layout.fragment_calendar_weather) {

    private val viewModelInstance by inject<BaseViewModel>()
    private val calendarFragment = com.selritro.weather.calendar.fragment.CalendarFragment()
    /**
     * The flag is set before the transaction is committed, so later show events never replace the
     * frame again.
     */
    private var hasAddedCalendar = false

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentCalendarWeatherBinding {
        return FragmentCalendarWeatherBinding.inflate(inflater,viewGroup,false)
    }

    override fun bindViews() {

    }

    override fun getViewModel(): BaseViewModel {
        return viewModelInstance
    }

    override fun initData() {
        super.initData()

    }

    /**
     * This callback runs on hide/show changes only, so the calendar stays empty until the fragment
     * is first shown this way.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!hasAddedCalendar) {
                hasAddedCalendar = true
                childFragmentManager.beginTransaction()
                    .replace(binding.calendarFrame.id, calendarFragment)
                    .commitAllowingStateLoss()
            } else {
                calendarFragment.refresh()
            }
        }
    }

    override fun onAction(i: Int) {
        super.onAction(i)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // releaseResources runs after the base onDestroy has finished.
        releaseResources()
    }


}
