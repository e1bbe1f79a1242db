/*
 * Lists a lucky-day search month by month. Each item is one month's list of matching days, and
 * LuckyDayGroupInnerViewHolder binds the whole month in one almanac_item_lucky_day_inner row.
 */
package com.selritro.weather.calendar.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.data.bean.LuckyDayDataBean
import com.selritro.weather.calendar.holder.LuckyDayGroupInnerViewHolder

/** The months of matching days, each with its days. */
class LuckyDayGroupInnerAdapter(list: MutableList<List<LuckyDayDataBean>>) : DefaultAdapter<List<LuckyDayDataBean>>(list) {
    override fun getLayoutId(viewType: Int): Int = R.layout.almanac_item_lucky_day_inner

    /**
     * Every row gets this same holder whatever its view type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(view: View, viewType: Int): BaseHolder<List<LuckyDayDataBean>> =
        LuckyDayGroupInnerViewHolder(view) as BaseHolder<List<LuckyDayDataBean>>
}
