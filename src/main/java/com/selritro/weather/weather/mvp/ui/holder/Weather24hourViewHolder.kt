/*
 * Binds the 24-hour forecast card. A non-empty ybhs list shows the block with the first entry's
 * sunrise and sunset and feeds a horizontal Hour24WeatherAdapter, imported as HourlyAdapter. A new
 * adapter and layout manager are created on every bind. setLayoutVisible shows or hides the block
 * by changing its layout size as well as its visibility.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.selritro.module_weather.R2
import com.selritro.weather.weather.mvp.model.bean.CityWeather
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.weather.adapter.Hour24WeatherAdapter as HourlyAdapter

/**
 * 24小时预报ViewHolder
 */
class Weather24hourViewHolder(itemView: View) : BaseHolder<CityWeather>(itemView) {
    /**
     * 24小时天气预报列表
     */
    @BindView(R2.id.weahter_r_v_24_hour)
    lateinit var weahterRV24Hour: RecyclerView

    /**
     * 24小时预报标题
     */
    @BindView(R2.id.weather_tv_24_title)
    lateinit var weatherTv24Title: TextView

    /**
     * 日出时间
     */
    @BindView(R2.id.weather_tv_sunrise_time)
    lateinit var weatherTvSunriseTime: TextView

    /**
     * 日落时间
     */
    @BindView(R2.id.weather_tv_sunset_time)
    lateinit var weatherTvSunsetTime: TextView

    /**
     * 根布局24小时预报布局
     */
    @BindView(R2.id.weather_24_cl)
    lateinit var weather24Cl: ConstraintLayout

    override fun bindData(data: CityWeather, position: Int) {
        super.bindData(data, position)
        // When ybhs is null the block is hidden and the previous adapter is cleared.
        data.cityWeather?.ybhs?.let {
            //24小时预报
            if (!ListUtils.isEmpty(it)) {
                setLayoutVisible(true, weather24Cl)
                //24小时预报——日出日落时间
                weatherTvSunriseTime.text = it[0].sunrise
                weatherTvSunsetTime.text = it[0].sunset
            } else {
                // An empty list is hidden the same way, but the adapter below is still set with
                // it.
                this.setLayoutVisible(false, weather24Cl)
            }
            //RecyclerView设置HourlyAdapter适配器
            weahterRV24Hour.adapter = HourlyAdapter(it)
            //线性布局管理器
            val manager: RecyclerView.LayoutManager =
                LinearLayoutManager(itemView.context)
            //线性布局管理器设置横向排序
            (manager as LinearLayoutManager).orientation =
                LinearLayoutManager.HORIZONTAL
            //RecyclerView设置线性布局管理器
            weahterRV24Hour.layoutManager = manager
        } ?: run {
            setLayoutVisible(false, weather24Cl)
            weahterRV24Hour.adapter = null
        }
    }

    /**
     * 设置布局View显示与否
     *
     * @param b    是否显示
     * @param view 布局View
     */
    fun setLayoutVisible(b: Boolean, view: View) {
        // The cast requires the root's parent to be a LinearLayout, since
        // LinearLayout.LayoutParams are expected here.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        if (b) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.visibility = View.VISIBLE
        } else {
            // Zero width and height plus GONE keep the hidden block from taking any space; showing
            // it restores WRAP_CONTENT height and MATCH_PARENT width.
            layoutParams.height = 0
            layoutParams.width = 0
            view.visibility = View.GONE
        }
        // Assigning layoutParams back makes the view apply the changed size; editing the object
        // alone does not request a new layout.
        view.layoutParams = layoutParams
    }

}
