package com.privovan.shunxin.weather.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ItemWeatherFifdayBinding
import com.privovan.shunxin.databinding.LayoutWeatherFifdayBinding
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.fragment.mDay15ItemClickListener
import com.selritro.weather.weather.net.bean.WeatherBean

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The weather page's 15-day forecast: one row per day of the bean's ybds, with the weekday and
 * date, the day and night weather (icon and text) and the high/low temperatures. Seven rows show
 * until fif_load_more expands the list to every day; pressed again, it collapses to seven.
 */
open class BaseFullWeatherFifdayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val binding: LayoutWeatherFifdayBinding =
        LayoutWeatherFifdayBinding.inflate(LayoutInflater.from(context), this, true)

    private var allDays: List<WeatherBean.YbdsBean> = emptyList()
    private var expanded = false

    init {
        orientation = VERTICAL
        binding.fifLoadMore.setOnClickListener {
            expanded = !expanded
            showDays()
        }
    }

    /** Rebuilds the rows from the bean's days; a bean without days hides the section. */
    open fun setWeatherDate(weather: WeatherBean) {
        allDays = weather.ybds.orEmpty()
        visibility = if (allDays.isEmpty()) GONE else VISIBLE
        showDays()
    }

    private fun showDays() {
        // With seven or fewer days nothing is cut, so the button has nothing to do.
        binding.fifLoadMore.visibility = if (allDays.size > 7) VISIBLE else GONE
        binding.fifLoadMore.setText(if (expanded) R.string.home_fif_less else R.string.home_fif_more)
        binding.fifLoadMore.setCompoundDrawable(
            if (expanded) R.mipmap.icon_arrow_up else R.mipmap.icon_arrow_down,
            binding.fifLoadMore.RIGHT_DRAWABLE
        )
        val days = if (expanded) allDays else allDays.take(7)
        binding.llFifDays.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val today = dayFormat().format(Date())
        for (day in days) {
            val row = ItemWeatherFifdayBinding.inflate(inflater, binding.llFifDays, true)
            val date = parseDay(day.fct)
            row.tvFifWeek.text = weekLabel(date, today)
            row.tvFifDate.text = if (date == null) day.fct else SimpleDateFormat("MM/dd", Locale.CHINA).format(date)
            row.ivFifDayIcon.setImageResource(WeatherRepository.getSmallIcon(day.wtdid, false))
            row.tvFifDayWeather.text = day.wtd
            row.ivFifNightIcon.setImageResource(WeatherRepository.getSmallIcon(day.wtnid, true))
            row.tvFifNightWeather.text = day.wtn
            row.tvFifTemp.text = "${day.tcd}°/${day.tcn}°"
            // Days before today are drawn faded.
            if (date != null && dayFormat().format(date) < today) row.root.alpha = 0.5f
            // A row opens the 15-day detail page on its day.
            val index = allDays.indexOf(day)
            row.root.setOnClickListener { mDay15ItemClickListener.onItemClick(day, index) }
        }
    }

    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    private fun parseDay(fct: String): Date? = try {
        dayFormat().parse(fct)
    } catch (e: Exception) {
        null
    }

    /** 今天/明天/昨天 for those days, else the weekday (周一..周日). */
    private fun weekLabel(date: Date?, today: String): String {
        if (date == null) return ""
        val day = dayFormat().format(date)
        val cal = Calendar.getInstance()
        val todayName = dayFormat().format(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrow = dayFormat().format(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, -2)
        val yesterday = dayFormat().format(cal.time)
        return when (day) {
            todayName, today -> "今天"
            tomorrow -> "明天"
            yesterday -> "昨天"
            else -> {
                cal.time = date
                WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]
            }
        }
    }

    private companion object {
        val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    }
}
