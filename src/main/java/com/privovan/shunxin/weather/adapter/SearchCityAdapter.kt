/*
 * Binds a city search row as place, city and province, each coloured by whether it contains the
 * current search text. A level is hidden along with its dot when its name equals the level above.
 */
package com.privovan.shunxin.weather.adapter

import android.content.Context
import android.widget.TextView
import com.melrivik.baselibrary.adapter.BaseListAdapter
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.melrivik.baselibrary.ext.setVisible
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.SearchResultBean

/**
 * The city table's matches on the search page: place · city · province, a name repeated by the
 * level above shown once, the names holding the typed text in blue.
 */
class SearchCityAdapter(
    context: Context,
    datas: List<SearchResultBean>,
    layoutId: Int,
    private val searchText: () -> String
) : BaseListAdapter<SearchResultBean>(context, datas, layoutId) {

    override fun convert(holder: ViewHolder, item: SearchResultBean, position: Int) {
        val district = holder.getItemView<TextView>(R.id.tvDistrict)
        val city = holder.getItemView<TextView>(R.id.tvCity)
        val province = holder.getItemView<TextView>(R.id.tvProvince)
        show(district, item.name_cn)
        show(city, item.district_cn)
        show(province, item.prov_cn)
        // E.g. name_cn "Hangzhou" with district_cn "Hangzhou" hides the place and its dot, leaving
        // "Hangzhou · Zhejiang".
        val districtShown = item.name_cn != item.district_cn
        val cityShown = item.district_cn != item.prov_cn
        district.setVisible(districtShown)
        holder.getView(R.id.dotDistrict).setVisible(districtShown)
        city.setVisible(cityShown)
        holder.getView(R.id.dotCity).setVisible(cityShown)
    }

    private fun show(view: TextView, name: String?) {
        view.text = name
        // Read on every call, so each bind uses the text typed at that moment.
        val text = searchText()
        // An empty search text colours nothing blue, and a null name counts as empty, so it never
        // matches.
        val hit = text.isNotEmpty() && name.orEmpty().contains(text)
        view.setTextColor(context.resources.getColor(if (hit) R.color.color_2D92FC else R.color.color_333))
    }
}
