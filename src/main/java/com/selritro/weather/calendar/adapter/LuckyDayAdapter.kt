/*
 * Binds a month's matching days, one almanac_item_lucky_day row each, through LuckyDayViewHolder.
 */
package com.selritro.weather.calendar.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.data.bean.LuckyDayDataBean
import com.selritro.weather.calendar.holder.LuckyDayViewHolder

/** A month's matching days. */
class LuckyDayAdapter(list: MutableList<LuckyDayDataBean>) : DefaultAdapter<LuckyDayDataBean>(list) {
    override fun getLayoutId(viewType: Int): Int = R.layout.almanac_item_lucky_day

    /**
     * Every row gets this layout and holder whatever the view type, so the list holds one kind of
     * row.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(view: View, viewType: Int): BaseHolder<LuckyDayDataBean> = LuckyDayViewHolder(view) as BaseHolder<LuckyDayDataBean>
}
