/*
 * Implements every SmartListListener callback with an empty body, so a subclass overrides only the
 * callbacks it actually needs.
 */
package app.list.smart

import android.widget.TextView
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder

open class DefaultSmartListener : SmartListListener {
    override fun onEmptyView(empty: TextView) {

    }

    override fun onDataLoaded(datas: MutableList<out Any>) {
    }

    override fun onBindViewHolder(holder: SmartViewHolder, item: Any, position: Int) {

    }

    override fun onLoadMore() {
    }

    override fun onRefresh() {
    }
}
