/*
 * Chooses each grid cell's layout and holder from its Cocolon type: type 2 gets the second layout
 * and CocolonViewHolderTwo, and every other type gets the first.
 */
package com.selritro.weather.weather.mvp.ui.adapter

import android.view.View
import com.selritro.module_weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.weather.mvp.model.bean.Cocolon
import com.selritro.weather.weather.mvp.ui.holder.CocolonViewHolderOne
import com.selritro.weather.weather.mvp.ui.holder.CocolonViewHolderTwo

/** The life-index grid: type 1 cells are an index (or the health cps), type 2 cells a cps tile. */
class CocolonAdapter(list: MutableList<Cocolon>) : DefaultAdapter<Cocolon>(list) {
    /**
     * The view type is the cell's type, so an unexpected value such as 3 still gets the type-one
     * layout and holder.
     */
    override fun getItemViewType(position: Int): Int = getDataList()!![position].type

    override fun getLayoutId(viewType: Int): Int =
        if (viewType == 2) R.layout.weather_item_cocolon_two else R.layout.weather_item_cocolon_one

    override fun createHolder(view: View, viewType: Int): BaseHolder<Cocolon> =
        if (viewType == 2) CocolonViewHolderTwo(view) else CocolonViewHolderOne(view)
}
