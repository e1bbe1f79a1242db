/*
 * Shows one hourly forecast cell: hour label, weather text, temperature and a day or night icon.
 * Position 0 gets a fixed label on a highlighted background, while later positions show the hour
 * taken from fct. The icon comes from WeatherIconResolver, given the weather id and a day-night
 * type. DateFormatUtils derives that type from the hour and the bean's sunrise and sunset.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.net.bean.WeatherBean.YbhsBean

import com.selritro.weather.calendar.base.BaseHolder
import e.y.a.b.e.NetworkUtils2 as NetworkUtils
import com.selritro.weather.weather.utils.WeatherIconResolver
import com.selritro.weather.weather.utils.DateFormatUtils

class WeatherHourViewHolder(itemView:View) : BaseHolder<YbhsBean>(itemView) {
    @BindView(R2.id.weather_item_24hour_LL)
    lateinit var weatherItem24hourLL: LinearLayout

    @BindView(R2.id.weather_tv_hour)
    lateinit var weatherTvHour: TextView

    @BindView(R2.id.weather_iv)
    lateinit var weatherIv: ImageView

    @BindView(R2.id.weather_tv_wt)
    lateinit var weatherTvWt: TextView

    @BindView(R2.id.weather_tv_tc)
    lateinit var weatherTvTc: TextView

    override fun bindData(bean: YbhsBean, position: Int) {
        super.bindData(bean, position)
        // Without weatherDetail the method returns before touching any view, so the cell keeps
        // whatever its previous bind set.
        val data=bean.weatherDetail?:return

        if (position==0){
            weatherItem24hourLL.setBackgroundResource(R.color.public_color_fff1f7ff)
            weatherTvHour.text = "现在"
        }else{
            // Takes the text before the first colon, so an fct of 14:00 gives 14 followed by 时.
            weatherTvHour.text = data.fct.substringBefore(":")+"时"
            weatherItem24hourLL.setBackgroundResource(R.color.public_color_transparent)
        }
        weatherTvWt.text = data.wt
        weatherTvWt.isSelected=true
        weatherTvTc.text = data.tc+"°"
        //预报图片显示
        val wtid = NetworkUtils.toInt(data.wtid)
        // The same hour prefix is converted to an int here, so day or night is judged on the whole
        // hour only.
        val dayNightType = DateFormatUtils.getDayNightType(
                NetworkUtils.toInt(data.fct.substringBefore(":")),
                bean.sunrise , bean.sunset
        )
        val weatherRes = WeatherIconResolver.getWeatherIcon(wtid, dayNightType)
        weatherIv.setBackgroundResource(weatherRes)
    }
}
