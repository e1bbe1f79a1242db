package com.selritro.weather.calendar.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.baselibrary.base.BaseFragment
import com.necer.g.c_2
import com.necer.utils.CalendarUtil
import com.necer.utils.LunarUtil
import com.necer.utils.SolarTermUtil
import com.privovan.shunxin.calendar.model.CalendarModel
import com.privovan.shunxin.databinding.FragmentCalendarBinding
import com.privovan.shunxin.databinding.ItemCalendarBinding
import com.selritro.weather.R
import com.selritro.weather.calendar.util.AlmanacRepository
import com.selritro.weather.weather.ext.appViewModel
import org.joda.time.LocalDate

/**
 * The calendar tab's month calendar: a page per month, each with its days (lunar days, solar
 * terms, the server's holidays) and the chosen day's date, lunar date, 干支, solar term, 宜 and 忌,
 * a block that opens the almanac on that day.
 */
class CalendarFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_calendar

    private var binding: FragmentCalendarBinding? = null
    private val calendarModel by lazy { ViewModelProvider(this).get(CalendarModel::class.java) }
    private var workdays: List<String> = emptyList()
    private var holidays: List<String> = emptyList()

    override fun initView() {
        val binding = FragmentCalendarBinding.bind(requireView())
        this.binding = binding
        calendarModel.setHolidayListener { workdays, holidays ->
            this.workdays = workdays
            this.holidays = holidays
            binding.calendarView.pages().forEach { it.mcCalendar.setLegalHolidayList(holidays, workdays) }
        }
        binding.calendarView.onBindMonth = { item, month -> bindMonth(item, month) }
        binding.calendarView.onMonthChange = { month ->
            binding.toolBar.setMonth(month.year, month.monthOfYear)
            calendarModel.loadHolidays(month)
            binding.calendarView.currentPage()?.let { appViewModel().selectedDate.value = it.mcCalendar.selectedDate }
        }
        binding.toolBar.setOnTodayClickListener { toToday() }
        toToday()
    }

    /** Reloads the shown month's holidays (a new day may have come since they were cached). */
    fun refresh() {
        binding?.let { calendarModel.loadHolidays(it.calendarView.currentMonth()) }
    }

    fun setAdVisible(visible: Boolean) {
        binding?.advCalendar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun toToday() {
        val today = LocalDate()
        binding?.calendarView?.toMonth(today)
        binding?.calendarView?.currentPage()?.mcCalendar?.jumpDate(today.toString())
    }

    private fun bindMonth(item: ItemCalendarBinding, month: LocalDate) {
        item.mcCalendar.setLegalHolidayList(holidays, workdays)
        item.mcCalendar.setOnCalendarChangedListener { _, _, _, date -> showDay(item, date) }
        // The almanac opens on the day this page shows: its own steps also move the app's calendar day.
        item.llYiji.setOnClickListener {
            appViewModel().selectedDate.value = item.mcCalendar.selectedDate
            ARouter.getInstance().build("/main/AlmanacActivity").navigation()
        }
        val today = LocalDate()
        item.mcCalendar.jumpDate((if (today.withDayOfMonth(1) == month) today else month).toString())
    }

    private fun showDay(item: ItemCalendarBinding, date: LocalDate) {
        // The shown month's chosen day is the app's calendar day (the almanac page opens on it).
        if (binding?.calendarView?.currentPage() === item) appViewModel().selectedDate.value = date
        val lunar = LunarUtil.getLunar(date.year, date.monthOfYear, date.dayOfMonth)
        item.tvCalendarDate.text = date.toString("yyyy年M月d日") + " " + CalendarUtil.getWeekName(date)
        item.tvCalendarLunar.text = "农历" + lunar.lunarMonthStr + lunar.lunarDayStr
        item.tvCalendarGz.text = c_2.w(date).baC
        item.tvSolarTerm.text = SolarTermUtil.getSolarTerm(date).orEmpty()
        val yiJi = AlmanacRepository.queryYiJi(date)
        item.tvYi.text = "宜 " + yiJi.yi
        item.tvJi.text = "忌 " + yiJi.ji
    }
}
