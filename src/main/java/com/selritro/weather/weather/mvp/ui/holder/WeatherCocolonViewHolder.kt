/*
 * Builds the grid of index cells for one city weather item. bindData trims the bean's lifes list
 * to five named entries and turns each into a type-1 Cocolon. It then appends one more type-1 cell
 * from the cps006 list and three type-2 cells from the cps007 list. The cells are shown through a
 * CocolonAdapter in a three-column grid with divider lines in both directions.
 */
package com.selritro.weather.weather.mvp.ui.holder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.selritro.module_weather.R
import com.selritro.module_weather.R2
import com.selritro.weather.weather.mvp.model.bean.CityWeather
import com.selritro.weather.weather.mvp.model.bean.Cocolon

import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.commonsdk.utils.ListUtils
import com.selritro.weather.weather.mvp.ui.adapter.CocolonAdapter

class WeatherCocolonViewHolder(itemView: View) : BaseHolder<CityWeather>(itemView) {
    @BindView(R2.id.weather_cocolon_title)
    lateinit var weatherCocolonTitle: TextView

    @BindView(R2.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    override fun bindData(weather: CityWeather, position: Int) {
        super.bindData(weather, position)
        val cocolonList = mutableListOf<Cocolon>()
        val cityWeather = weather.cityWeather
        if (cityWeather != null)
            // The filter writes back into the bean, so the list stays trimmed for later binds;
            // filtering it again keeps the same entries.
            cityWeather.lifes=weather.cityWeather?.lifes?.filter {
                it.name=="穿衣"||it.name=="感冒指数"||it.name=="紫外线"||it.name=="洗车"||it.name=="舒适度"
            }
        weather.cityWeather?.lifes?.forEach {
            cocolonList.add(Cocolon(type = 1, info = it))
        }
        // When cpsMap is null, none of the cells below are added.
        weather.cityWeather?.cpsMap?.run {
            val health = this["cps006"]
            // Only the first cps006 entry is used; an empty or missing list still adds a blank
            // type-1 cell.
            if (ListUtils.isNotEmpty(health)) {
                cocolonList.add(Cocolon(type = 1, info = health?.get(0)))
            } else {
                cocolonList.add(Cocolon(type = 1))
            }

            val kongqis = this["cps007"]
            // When cps007 has entries, exactly three type-2 cells follow, padded with blanks. Two
            // entries give two filled cells and one blank; five entries give only the first three.
            // An empty list adds no cells.
            if (ListUtils.isNotEmpty(kongqis))
                for (i in 0..2) {
                    if (i < kongqis!!.size)
                        cocolonList.add(Cocolon(type = 2, info = kongqis[i]))
                    else
                        cocolonList.add(Cocolon(type = 2))
                }
        }
        // A new adapter and a new layout manager are set on every bind, replacing those left by
        // the previous item.
        recyclerView.adapter = CocolonAdapter(cocolonList)
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        // bindData runs again each time the holder is reused; clearing first keeps the two
        // dividers below from piling up.
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.HORIZONTAL
            ).apply {
                setDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.public_color_F3EDE5
                        )
                    )
                )
            }
        )
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.public_color_F3EDE5
                        )
                    )
                )
            }
        )
    }
}
