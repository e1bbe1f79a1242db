/*
 * Shows calendar days in a seven-column grid and keeps at most one selected day. Data arrives
 * through setData, which can run before initData because the adapter is created lazily on first
 * use. A tap on a day clears the previous day's selection flag, records the new index, refreshes
 * the grid and passes the day to the parent fragment when that parent is a FortyWeatherFragment.
 * clearSelection lets the parent undo the selection.
 */
package com.privovan.shunxin.weather.fragment

import com.melrivik.baselibrary.ext.safeRun

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.baselibrary.base.BaseViewModel
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentFortyCalendarBinding
import com.privovan.shunxin.information.bean.FortyCalendarInfo
import com.privovan.shunxin.weather.activity.FortyWeatherActivity
import com.privovan.shunxin.weather.adapter.FortyCalendarAdapter

import org.koin.android.ext.android.inject

class FortyCalendarFragment : AacFragment<BaseViewModel, FragmentFortyCalendarBinding>(R.layout.fragment_forty_calendar) {
    private var position = 0

    override val vm: BaseViewModel by inject()

    private fun findWeatherFragment(): FortyWeatherFragment? {
        if (parentFragment != null && parentFragment is FortyWeatherFragment) {
            return parentFragment as FortyWeatherFragment
        }
        return null
    }

    private fun findWeatherActivity(): FortyWeatherActivity? {
        if (activity != null && activity is FortyWeatherActivity) {
            return activity as FortyWeatherActivity
        }
        return null
    }

    fun clearSelection() {
        // A value of -1 means no day is selected, and the guard keeps -1 from being used as an
        // index into the adapter data.
        if (selectedIndex != -1) {
            adapter.getData()[selectedIndex].setSelect(false)
            adapter.notifyDataSetChanged()
            selectedIndex = -1
        }
    }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentFortyCalendarBinding {
        return FragmentFortyCalendarBinding.inflate(inflater, viewGroup, false)
    }

    override fun initData() {
        safeRun {
            position = arguments?.getInt("position") ?: 0
        }
        // Seven columns put seven day cells on each row.
        binding.rvCalendar.layoutManager = GridLayoutManager(activity, 7)
        binding.rvCalendar.adapter = adapter
        adapter.setItemSelectCallback(object : FortyCalendarAdapter.ItemSelectCallback() {
            override fun onItemSelect(position: Int, bean: FortyCalendarInfo) {
                // Tapping the day that is already selected skips the deselect step but still
                // refreshes the grid and notifies the parent.
                if (selectedIndex != position) {
                    if (selectedIndex != -1) {
                        // This method clears only the old bean's flag and never sets a flag on the
                        // new one.
                        adapter.getData()[selectedIndex].setSelect(false)
                    }
                    selectedIndex = position
                }
                adapter.notifyDataSetChanged()
                // Under any other parent the index is still stored, but no one is notified.
                findWeatherFragment()?.onDaySelected(bean)
            }

        })
    }

    /**
     * Index of the selected day in the adapter data, or -1 when no day is selected.
     */
    private var selectedIndex: Int = -1
    fun setData(list: List<FortyCalendarInfo>) {
        adapter.setData(list)
    }

    private val adapter by lazy {
        FortyCalendarAdapter()
    }

    override fun getViewModel(): BaseViewModel = vm

}
