/*
 * getLayoutId names the one row layout and createHolder wraps each row view in an
 * AlmanacDirectionViewHolder, both whatever the view type, so every string in the list gets the
 * same row.
 */
package com.selritro.weather.calendar.adapter

import android.view.View
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.holder.AlmanacDirectionViewHolder

/** A double-hour's facts, one a row. */
class AlmanacDirectionAdapter(list: MutableList<String>) : DefaultAdapter<String>(list) {
    override fun getLayoutId(viewType: Int): Int = R.layout.almanac_item_direction

    /**
     * The unchecked cast lets the holder stand as BaseHolder<String>; the list's items must be the
     * strings that holder binds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createHolder(view: View, viewType: Int): BaseHolder<String> = AlmanacDirectionViewHolder(view) as BaseHolder<String>
}
