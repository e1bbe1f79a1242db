/*
 * Shows words with their explanations. good is read only when createHolder builds a holder, so
 * useGoodStyle decides the title colour of the holders made after it is called.
 */
package com.selritro.weather.calendar.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.data.bean.ModernPerDescBean
import com.selritro.weather.calendar.holder.ModernPerDescHolder

/** Words with their explanations, their titles in the 宜 (good) or 忌 colour. */
class ModernPerDescAdapter(list: MutableList<ModernPerDescBean>) : DefaultAdapter<ModernPerDescBean>(list) {
    private var good = false

    /**
     * Call this before the list creates its rows. Holders already built keep the value they were
     * given, and nothing here refreshes them.
     */
    fun useGoodStyle(good: Boolean) {
        this.good = good
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.almanac_item_modern_desc

    @Suppress("UNCHECKED_CAST")
    override fun createHolder(view: View, viewType: Int): BaseHolder<ModernPerDescBean> =
        ModernPerDescHolder(view, good) as BaseHolder<ModernPerDescBean>
}
