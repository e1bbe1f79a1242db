package com.privovan.shunxin.weather.adapter

import android.content.Context
import android.widget.TextView
import com.melrivik.baselibrary.adapter.BaseListAdapter
import com.melrivik.baselibray.adapter.holder.ViewHolder
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.SearchResultBean

/**
 * A map search's places on the search page: the name (blue when it holds the typed text) over the
 * address.
 */
class SearchMapCityAdapter(
    context: Context,
    datas: List<SearchResultBean>,
    layoutId: Int,
    private val searchText: () -> String
) : BaseListAdapter<SearchResultBean>(context, datas, layoutId) {

    /** The places of a search answer as rows that can be added (styleType 1), for the page's list. */
    fun setData(data: List<SearchResultBean>): List<SearchResultBean> {
        data.forEach { it.styleType = 1 }
        return data
    }

    override fun convert(holder: ViewHolder, item: SearchResultBean, position: Int) {
        val name = holder.getItemView<TextView>(R.id.tv_name)
        name.text = item.name_cn
        val hit = searchText().isNotEmpty() && item.name_cn.orEmpty().contains(searchText())
        name.setTextColor(context.resources.getColor(if (hit) R.color.color_2D92FC else R.color.color_333))
        holder.getItemView<TextView>(R.id.tv_address).text = item.address
    }
}
