/*
 * Shows a list of daily forecast entries, one row per YbdsBean from the list passed to the
 * constructor. The adapter supplies the row layout and a FifViewHolder, and each holder fills its
 * bound views in bindData from one bean. Row position drives part of the output: positions 0 and 1
 * get fixed day labels and their own styling, while later rows get a weekday derived from the
 * bean's fct date. The same holder is registered as the click listener of its row background.
 */
package com.selritro.weather.weather.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.net.bean.WeatherBean.YbdsBean
import com.selritro.weather.calendar.base.DefaultAdapter as BaseRecyclerAdapter
import com.selritro.weather.calendar.base.BaseHolder as BaseViewHolder
import com.selritro.weather.calendar.base.BaseHolder
import e.y.a.b.e.NetworkUtils2
import com.selritro.weather.weather.utils.WeatherIconResolver
import com.selritro.weather.weather.utils.DateFormatUtils as DateUtils
import com.selritro.weather.weather.utils.WeatherFormatUtils
import android.text.TextUtils
import org.joda.time.LocalDate
import java.util.ArrayList

class ListFifAdapter(listDif: ArrayList<YbdsBean>) : BaseRecyclerAdapter<YbdsBean>(listDif) {

    override fun getLayoutId(viewType: Int): Int = R.layout.weather_list_item_15_day

    override fun createHolder(view: View, viewType: Int): BaseViewHolder<YbdsBean> = FifViewHolder(view)

    /**
     * The lateinit view fields are filled through the ButterKnife BindView annotations against R2
     * ids, and reading one before it is bound throws UninitializedPropertyAccessException.
     */
    class FifViewHolder(v: View) : BaseHolder<YbdsBean>(v) {

        @BindView(R2.id.list_15_week_tv)
        lateinit var list_15_week_tv: TextView

        @BindView(R2.id.list_15_cover)
        lateinit var list_15_cover: View

        @BindView(R2.id.list_15_temperature)
        lateinit var list_15_temperature: TextView

        @BindView(R2.id.list_15_weather_icon)
        lateinit var list_15_weather_icon: ImageView

        @BindView(R2.id.list_15_weather_desc)
        lateinit var list_15_weather_desc: TextView

        @BindView(R2.id.list_15_quality)
        lateinit var list_15_quality: TextView

        @BindView(R2.id.list_15_data_tv)
        lateinit var list_15_date_tv: TextView

        @BindView(R2.id.list_15_bg)
        lateinit var list_15_bg: ConstraintLayout

        override fun bindData(bean: YbdsBean, position: Int) {
            super.bindData(bean, position)

            list_15_week_tv.text = getDayLabel(bean, position)

            // When the day and night weather texts match, only one is shown; otherwise they are
            // joined with 转, so wtd 晴 and wtn 多云 give 晴转多云.
            if (bean.wtd == bean.wtn) {
                list_15_weather_desc.text = bean.wtd
            } else {
                list_15_weather_desc.text = bean.wtd + "转" + bean.wtn
            }

            // Joda parses fct as an ISO local date and throws on any other format; a date with
            // month 3 and day 5 prints as 3/05, with the month unpadded and the day padded to two
            // digits.
            val monthDayText = LocalDate.parse(bean.fct).toString("M/dd")
            list_15_date_tv.text = monthDayText

            // An empty aqi shows 无 and any other value is converted and named by
            // WeatherFormatUtils, but the background below is looked up from the converted aqi in
            // both cases.
            val aqiLabel = if (TextUtils.isEmpty(bean.aqi)) "无" else WeatherFormatUtils.getAqiName(
                    NetworkUtils2.toInt(bean.aqi)
            )
            val bg = itemView.context.resources.getDrawable(
                    WeatherFormatUtils.aqiBackgroundRes(NetworkUtils2.toInt(bean.aqi))
            )

            list_15_quality.text = aqiLabel
            list_15_quality.background = bg

            // The day high tcd comes first and the night low tcn second, so if they convert to 12
            // and 3 the text is 12°～3°.
            val highTemp = NetworkUtils2.toInt(bean.tcd)
            val lowTemp = NetworkUtils2.toInt(bean.tcn)
            list_15_temperature.text = "$highTemp°～$lowTemp°"

            val skyIcon = NetworkUtils2.toInt(bean.wtdid)
            val weatherIconRes = WeatherIconResolver.getWeatherIcon(skyIcon, false)
            list_15_weather_icon.setImageResource(weatherIconRes)

            // Passing this compiles only because BaseHolder implements View.OnClickListener, so
            // taps on the row background reach the holder's onClick.
            list_15_bg.setOnClickListener(this)

            // Every branch sets both the cover visibility and the background because holders are
            // recycled, and a holder that once showed row 0 would otherwise keep its visible cover
            // on a later row.
            when (position) {
                0 -> {
                    list_15_bg.setBackgroundColor(itemView.context.resources.getColor(R.color.white))
                    list_15_cover.visibility = View.VISIBLE
                }
                1 -> {
                    list_15_bg.setBackgroundColor(itemView.context.resources.getColor(R.color.color_F1F7FF))
                    list_15_cover.visibility = View.GONE
                }
                else -> {
                    list_15_cover.visibility = View.GONE
                    list_15_bg.setBackgroundColor(itemView.context.resources.getColor(R.color.white))
                }
            }
        }

        // The fixed labels assume the first entry is yesterday's and the second is today's; every
        // other row shows the weekday DateUtils gives for fct.
        fun getDayLabel(bean: YbdsBean, position: Int): String = when (position) {
            0 -> "昨天"
            1 -> "今天"
            else -> DateUtils.getDayOfWeek(LocalDate.parse(bean.fct))
        }
    }
}
