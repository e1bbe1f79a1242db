/*
 * Binds one hourly air-quality entry into a row with the hour label, the AQI value and a level
 * badge whose background is picked from the level text. Row 0 is the current reading and gets a
 * highlighted background, while later rows show the hour taken from the entry's time. Each branch
 * sets the row background itself, so a reused row never keeps another row's look.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.net.bean.Aqi
import com.jess.arms.base.BaseHolder

//24小时实况
class AirHourViewHolder(itemView: View) : BaseHolder<Aqi.AqhBean>(itemView) {
    @BindView(R2.id.tv_air_hour)
    lateinit var tv_air_hour: TextView

    @BindView(R2.id.tv_air_value)
    lateinit var tv_air_value: TextView

    @BindView(R2.id.tv_air_level)
    lateinit var tv_air_level: TextView

    @BindView(R2.id.ll_air_item_24hou)
    lateinit var ll_air_item_24hou: LinearLayout

    override fun setData(data: Aqi.AqhBean, position: Int) {
        super.setData(data, position)
        //空气质量
        if (position == 0) {
            ll_air_item_24hou.setBackgroundResource(R.color.public_color_fff1f7ff)
            tv_air_hour.text = "现在"
        } else {
            var time = data.time
            // Keeps the text before the first colon: "14:00" becomes "14" and is shown as "14时". A
            // time without a colon is kept whole.
            time = time?.substringBefore(":")
            tv_air_hour.text = "${time + "时"}"
            ll_air_item_24hou.setBackgroundResource(R.color.public_color_transparent)
        }

        tv_air_value.text = data.aqi
        tv_air_level.text = data.aqiLevel
        // Any level not listed here falls back to the "优" badge, and so does a null level.
        when (data.aqiLevel) {
            "优" -> tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)
            "良" -> tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_liang)
            "中度" -> tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_medium)
            "严重" -> tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_yanzhong)
            "轻度" -> tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_qingdu)
            "重度" -> tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_sever)
            else -> tv_air_level.setBackgroundResource(R.drawable.public_shape_corner_10dp_air_you)

        }
    }

}
