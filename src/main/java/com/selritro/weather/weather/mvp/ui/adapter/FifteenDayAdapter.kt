package com.selritro.weather.weather.mvp.ui.adapter

import android.view.View
import com.jess.arms.base.BaseHolder
import com.jess.arms.base.DefaultAdapter
import com.selritro.module_weather.R
import com.selritro.weather.weather.mvp.ui.holder.FifAirViewHolder
import com.selritro.weather.weather.net.bean.Aqi

/** The air page's days, yesterday first: each row draws its stretch of the AQI curve from its neighbours. */
class FifteenDayAdapter(list: List<Aqi.AqdBean>) : DefaultAdapter<Aqi.AqdBean>(list) {
    override fun getLayoutId(viewType: Int): Int = R.layout.weather_air_item_15_day

    override fun getHolder(v: View, viewType: Int): BaseHolder<Aqi.AqdBean> = FifAirViewHolder(v).apply { setAqdList(mInfos) }
}
