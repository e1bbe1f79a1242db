/*
 * Shows a category's lucky-day words and caps how many show while isOpen is false. isOpen is a
 * plain field, so setting it changes nothing on screen until the caller notifies the adapter.
 */
package com.selritro.weather.calendar.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.base.LuckyDayItem
import com.selritro.weather.calendar.holder.ChooseLuckyDayViewHolder

/** A category's words in a grid of three: three rows of them until [isOpen]. */
class ChooseLuckyDayAdatper(list: List<LuckyDayItem>) : DefaultAdapter<LuckyDayItem>(list.toMutableList()) {
    var isOpen = false

    /**
     * Closed, a category of 12 words shows 9 (three rows of three) and one of 5 shows all 5. Open,
     * all 12 show.
     */
    override fun getItemCount(): Int = if (isOpen) super.getItemCount() else Math.min(super.getItemCount(), 9)

    override fun getLayoutId(viewType: Int): Int = R.layout.almanac_item_choose_lucky_day

    @Suppress("UNCHECKED_CAST")
    override fun createHolder(view: View, viewType: Int): BaseHolder<LuckyDayItem> = ChooseLuckyDayViewHolder(view) as BaseHolder<LuckyDayItem>
}
