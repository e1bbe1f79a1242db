/*
 * Declares callbacks for refresh, load-more, the empty-state TextView, binding one row's
 * SmartViewHolder, and receiving loaded data.
 */
package app.list.smart

import android.widget.TextView
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder

/**
 * @Description: smart list listener
 */
interface SmartListListener {


    fun onLoadMore()

    fun onRefresh()

    fun onEmptyView(empty: TextView)

    fun onBindViewHolder(holder: SmartViewHolder, item: Any, position: Int)

    fun onDataLoaded(datas: MutableList<out Any>)

}
