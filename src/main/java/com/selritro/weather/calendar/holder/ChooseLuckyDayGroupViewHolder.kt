/*
 * Binds one lucky-day category row: a caption, an icon picked by the yiOrJi flag, an
 * expand/collapse button and a three-column grid of the category's day items. bindData casts the
 * untyped item and hands it to bindGroup, which builds a fresh adapter and layout manager on every
 * bind. The category's isOpen flag is the shared state: it sets both the button image and the
 * adapter's mode, and a button click flips it on the category itself. Tapping a grid item opens
 * LuckyDayActivity with that item's name and the category type.
 */
package com.selritro.weather.calendar.holder

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.melrivik.baselibrary.utils.AppContextHolder
import com.selritro.weather.R
import com.selritro.weather.calendar.activity.LuckyDayActivity
import com.selritro.weather.calendar.adapter.ChooseLuckyDayAdatper
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter
import com.selritro.weather.calendar.base.LuckyDayCategory
import com.selritro.weather.calendar.base.LuckyDayItem
import com.selritro.weather.calendar.wegdit.DividerItemDecoration

/**
 * yiOrJi picks the entry of the category's iconResIds() to show: true uses index 0 and false uses
 * index 1.
 */
class ChooseLuckyDayGroupViewHolder(itemView: View, private val yiOrJi: Boolean) : BaseHolder<Any>(itemView) {


    private val recyclerView: RecyclerView = itemView.findViewById(R.id.almanac_rv_choose_lucky_day_group)
    private val textView: TextView = itemView.findViewById(R.id.almanac_rv_choose_lucky_name)
    private val iconView: ImageView = itemView.findViewById(R.id.almanac_rv_choose_lucky_icon)
    private val openButton: ImageView = itemView.findViewById(R.id.almanac_iv_open)

    /**
     * Returns openButton itself, so changes made through either name affect the same image.
     */
    val imageView: ImageView
        get() = openButton


    /**
     * Any data that is not a LuckyDayCategory throws ClassCastException here.
     */
    override fun bindData(data: Any, position: Int) {
        bindGroup(data as LuckyDayCategory, position)
    }

    fun bindGroup(box: LuckyDayCategory?, position: Int) {

        // A null category leaves every view as a previous bind set it.
        box?.run {
            textView.text = "$type-$groupName"
            val dataList = dayItems()
            val adatper = ChooseLuckyDayAdatper(dataList)
            adatper.isOpen = isOpen
            recyclerView.adapter = adatper
            val layoutManager = GridLayoutManager(itemView.context, 3)
            recyclerView.layoutManager = layoutManager

            if (isOpen) {
                openButton.setBackgroundResource(R.mipmap.almanac_icon_lucky_day_fewer)
            } else {
                openButton.setBackgroundResource(R.mipmap.almanac_icon_lucky_day_unfold)
            }

            // The grid has three columns, so the threshold is 9: nine or fewer items hide the
            // toggle and ten or more show it.
            if (dayItems().size <= layoutManager.spanCount * 3){
                imageView.visibility = View.GONE
            }else{
                imageView.visibility = View.VISIBLE
            }

            iconView.setImageResource(iconResIds()[if (!yiOrJi) 1 else 0])

            // Views are recycled and bindGroup runs on every bind, so this guard keeps the
            // dividers from being added more than once.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(DividerItemDecoration(itemView.context))
            }

            openButton.setOnClickListener {
                Tracker.onClick(it)
                // Writes to the category rather than the holder, so the open state is still there
                // when the row is rebound.
                isOpen = !isOpen
                if (isOpen) {
                    imageView.setBackgroundResource(R.mipmap.almanac_icon_lucky_day_fewer)
                } else {
                    imageView.setBackgroundResource(R.mipmap.almanac_icon_lucky_day_unfold)
                }
                adatper.isOpen = isOpen
                // The adapter redraws all cells and the row asks for a new layout, so its height
                // follows the new state.
                adatper.notifyDataSetChanged()
                itemView.requestLayout()
            }

            adatper.setListener(object : DefaultAdapter.OnItemClickListener<LuckyDayItem>{
                override fun onItemClick(
                    view: View?,
                    viewType: Int,
                    data: LuckyDayItem?,
                    position: Int
                ) {
                    if (data != null){

                        val context = AppContextHolder.instance.getContext()
                        val intent = Intent(AppContextHolder.instance.getContext(), LuckyDayActivity::class.java)
                        // The activity is started from the application context rather than an
                        // activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("name", data.name)
                        intent.putExtra("type", type)
                        context.startActivity(intent)
                    }
                }

            })

        }
    }

}
