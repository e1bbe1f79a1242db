package com.privovan.shunxin.weather.fragment

import android.widget.TextView
import androidx.lifecycle.Observer
import com.melrivik.baselibrary.base.BaseFragment
import com.privovan.shunxin.R
import com.privovan.shunxin.information.bean.FortyCalendarInfo
import com.selritro.weather.weather.ext.appViewModel
import java.time.LocalDate

/**
 * The 40-day outlook: the rain and temperature summary of the city shown, the grid of its next 40
 * days (the outlook's table of days) and the day chosen in it.
 */
class FortyWeatherFragment : BaseFragment() {
    private val calendar = FortyCalendarFragment()

    override fun getLayoutId(): Int = R.layout.fragment_forty_weather

    override fun initView() {
        childFragmentManager.beginTransaction().replace(R.id.forty_calendar, calendar).commit()
        appViewModel().fortyWeather.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.forty_rain).text = it.rssDesc
            requireView().findViewById<TextView>(R.id.forty_temp).text = it.tcDesc
            calendar.setData(it.days.orEmpty().mapNotNull {
                val date = runCatching { LocalDate.parse(it.fct) }.getOrNull() ?: return@mapNotNull null
                FortyCalendarInfo(date.toString(), date.dayOfMonth, it.tcr.orEmpty())
            })
        })
    }

    /** Shows the chosen day under the grid. */
    fun onDaySelected(bean: FortyCalendarInfo) {
        requireView().findViewById<TextView>(R.id.forty_selected).text = "${bean.date} ${bean.weather}".trim()
    }
}
