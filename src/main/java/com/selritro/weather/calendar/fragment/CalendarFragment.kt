package com.selritro.weather.calendar.fragment

import android.view.View
import android.widget.TextView
import com.melrivik.baselibrary.base.BaseFragment
import com.selritro.weather.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The calendar page of the calendar tab: today's date, and an ad slot that follows the tab's visibility. */
class CalendarFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_calendar

    override fun initView() {
        view?.findViewById<TextView>(R.id.calendar_today)?.text =
            SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(Date())
    }

    fun setAdVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.calendar_ad)?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
