/*
 * Turns each CitySearchDataBean into one line of its non-empty names joined by " - ". It then
 * colours the first match of keyword in that line. keyword is read at bind time, so it has to be
 * set before the list is refreshed for the highlight to follow a new search.
 */
package com.selritro.weather.weather.mvp.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.weather.common.data.db.CitySearchDataBean
import com.selritro.module_weather.R
import com.selritro.weather.calendar.base.BaseHolder
import com.selritro.weather.calendar.base.DefaultAdapter

/** The rows of the city search page: place, city, province (each name once), the [keyword] in blue. */
class SearchCityAdapter(list: MutableList<CitySearchDataBean>) : DefaultAdapter<CitySearchDataBean>(list) {
    var keyword: String? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.weather_item_search_city

    override fun createHolder(view: View, viewType: Int): BaseHolder<CitySearchDataBean> =
        object : BaseHolder<CitySearchDataBean>(view) {
            override fun bindData(data: CitySearchDataBean, position: Int) {
                // distinct drops repeated names. For example, name 北京, district 北京 and province 北京
                // give "北京", while 海淀, 北京, 北京 give "海淀 - 北京".
                val text = listOf(data.name_cn, data.district_cn, data.prov_cn).filter { !it.isNullOrEmpty() }.distinct().joinToString(" - ")
                val shown = SpannableString(text)
                val key = keyword.orEmpty()
                // A null or empty keyword skips highlighting. A keyword that is not found gives -1
                // and no span.
                val at = if (key.isEmpty()) -1 else text.indexOf(key)
                if (at >= 0) shown.setSpan(ForegroundColorSpan(Color.parseColor("#2D92FC")), at, at + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextView>(R.id.searchCityName).text = shown
            }
        }
}
