/*
 * Lists lucky-day categories, one group row each, from a mutable copy of the given list. The
 * yiOrJi flag fixed at construction goes to every holder it creates, so one adapter shows either 宜
 * or 忌 categories.
 */
package com.selritro.weather.calendar.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.base.LuckyDayCategory
import com.selritro.weather.calendar.holder.ChooseLuckyDayGroupViewHolder

/** The lucky-day categories of 宜 ([yiOrJi]) or 忌. */
class ChooseLuckyDayGroupAdatper(list: List<LuckyDayCategory>, private val yiOrJi: Boolean) :
    DefaultAdapter<LuckyDayCategory>(list.toMutableList()) {
    override fun getLayoutId(viewType: Int): Int = R.layout.almanac_item_choose_lucky_day_group

    /**
     * Each holder gets the same flag, whatever the view type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(view: View, viewType: Int): BaseHolder<LuckyDayCategory> =
        ChooseLuckyDayGroupViewHolder(view, yiOrJi) as BaseHolder<LuckyDayCategory>
}
