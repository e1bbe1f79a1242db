/*
 * Mixes two row kinds in one list: each item's kind is its view type. getLayoutId and createHolder
 * pick the title layout and holder for kind 0, and the month-group ones for any other kind.
 */
package com.selritro.weather.calendar.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.data.bean.LuckyDayGroupDataBean
import com.selritro.weather.calendar.holder.LuckyDayGroupTitleViewHolder
import com.selritro.weather.calendar.holder.LuckyDayGroupViewHolder

/** The lucky-day list: its title row (kind 0), then its months (kind 1). */
class LuckyDayGroupAdapter(list: MutableList<LuckyDayGroupDataBean>) : DefaultAdapter<LuckyDayGroupDataBean>(list) {
    /**
     * getData() is asserted non-null, so asking for a position before there is data throws. A kind
     * other than 0 or 1 still gets a month-group row.
     */
    override fun getItemViewType(position: Int): Int = getData()!![position].kind

    override fun getLayoutId(viewType: Int): Int =
        if (viewType == 0) R.layout.almanac_item_lucky_day_title else R.layout.almanac_item_lucky_day_group

    @Suppress("UNCHECKED_CAST")
    override fun createHolder(view: View, viewType: Int): BaseHolder<LuckyDayGroupDataBean> =
        (if (viewType == 0) LuckyDayGroupTitleViewHolder(view) else LuckyDayGroupViewHolder(view)) as BaseHolder<LuckyDayGroupDataBean>
}
