/*
 * Lists weather warning levels. Each WarnLevelItem carries a drawable resource id, a title and a
 * description, and WarnLevelViewHolder puts them into the icon view and the two text views of
 * item_weather_warn_list. The adapter itself only provides the layout and the holder, and all
 * binding happens in the holder.
 */
package com.selritro.weather.weather.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selritro.weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter

class WarnLevelAdapter(warnLists: MutableList<WarnLevelItem>) :
    DefaultAdapter<WarnLevelAdapter.WarnLevelItem>(warnLists) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_weather_warn_list
    }

    override fun createHolder(v: View, viewType: Int): BaseHolder<WarnLevelItem> {
        return WarnLevelViewHolder(v)
    }

    class WarnLevelItem(drawableId: Int, titleName: String, warnLevelDesc: String) {
        val icon = drawableId
        val title = titleName
        val desc = warnLevelDesc
    }

    class WarnLevelViewHolder(itemView: View) : BaseHolder<WarnLevelItem>(itemView) {

        override fun bindData(item: WarnLevelItem, position: Int) {
            bindWarnLevel(item, position)
        }

        /**
         * Looks up the three views again on every bind. Any exception, such as an icon id that is
         * not a drawable, is caught and ignored, so the row keeps whatever it showed before.
         */
        fun bindWarnLevel(warn: WarnLevelItem, position: Int) {
            try {
                val iconView = itemView.findViewById<ImageView>(R.id.weather_level_icon_iv)
                iconView.setImageDrawable(itemView.context.resources.getDrawable(warn.icon))

                val nameView = itemView.findViewById<TextView>(R.id.weather_level_name_tv)
                nameView.text = warn.title

                val descView = itemView.findViewById<TextView>(R.id.weather_level_desc_tv)
                descView.text = warn.desc
            } catch (e: Exception) {

            }

        }
    }

}
