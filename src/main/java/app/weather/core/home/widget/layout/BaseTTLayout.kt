/*
 * Formats today's and tomorrow's dates as yyyy-MM-dd strings from the device clock and looks each
 * one up in the bean's daily list by its fct field. A match fills that side's temperature text,
 * weather text and small icon in the inflated binding.
 */
package app.weather.core.home.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.privovan.shunxin.databinding.LayoutWeatherTtBinding
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.net.bean.WeatherBean

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Today's and tomorrow's weather side by side: temperatures (low/high), day weather and icon.
 * The base fills them from the bean's daily forecast (ybds); skins may override setWeather.
 */
open class BaseTTLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: LayoutWeatherTtBinding =
        LayoutWeatherTtBinding.inflate(LayoutInflater.from(context), this, true)

    open fun setWeather(weather: WeatherBean) {
        // The strings must match fct exactly, so the pattern and zero padding matter; a new
        // formatter is made on each call.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val cal = Calendar.getInstance()
        val today = format.format(cal.time)
        // Adding a day of the year rolls over month and year ends, so the last day of a year gives
        // the first of the next.
        cal.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrow = format.format(cal.time)
        // A null list acts as empty: neither side matches and nothing changes.
        val days = weather.ybds.orEmpty()
        // Only the first day with a matching fct is used; with no match, today's views keep what
        // they last showed.
        days.firstOrNull { it.fct == today }?.let {
            // tcn comes before tcd; e.g. tcn 3 and tcd 12 show as 3/12°.
            binding.todayTemp.text = "${it.tcn}/${it.tcd}°"
            binding.todayWeather.text = it.wtd
            binding.todayWeatherIcon.setImageResource(WeatherRepository.getSmallIcon(it.wtdid, false))
        }
        days.firstOrNull { it.fct == tomorrow }?.let {
            binding.tomorrowTemp.text = "${it.tcn}/${it.tcd}°"
            binding.tomorrowWeather.text = it.wtd
            binding.tomorrowWeatherIcon.setImageResource(WeatherRepository.getSmallIcon(it.wtdid, false))
        }
    }
}
