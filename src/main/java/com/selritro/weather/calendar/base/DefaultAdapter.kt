/*
 * Adapts a mutable list to a RecyclerView. Subclasses supply a layout id and a BaseHolder for each
 * view type, and this class inflates the view, creates the holder and binds each position to the
 * list item at the same index. Clicks go from the holder's own click listener into a wrapper set
 * in inflateHolder. That wrapper looks up the item and passes it, with its view type, to the
 * adapter's OnItemClickListener, rate-limited by the shared isClickable flag.
 */
package com.selritro.weather.calendar.base

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrivik.baselibrary.ext.orDefault

abstract class DefaultAdapter<T>(infos: MutableList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener<T>? = null

    /**
     * 是否可以点击开关（避免瞬间重复快速点击）
     */
    var isClickable = true

    private var data: MutableList<T>? = infos

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on holders coming from inflateHolder, which returns a BaseHolder.
        bindHolder(holder as BaseHolder<T>, position)
    }

    /**
     * 供子类使用
     */
    protected fun getData(): MutableList<T>? {
        return data
    }

    protected fun getListener(): OnItemClickListener<T>? {
        return listener
    }

    abstract fun getLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    abstract fun createHolder(view: View, viewType: Int): BaseHolder<T>

    open fun inflateHolder(parent: ViewGroup, viewType: Int): BaseHolder<T> {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(getLayoutId(viewType), parent, false)
        val holder = createHolder(itemView, viewType)
        holder.setListener(object : BaseHolder.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (null == listener || data.orDefault().isEmpty()) return
                val item = data?.get(position)
                if (item != null && isClickable) {
                    // One flag covers the whole adapter: a click at 0 ms goes through, a click on
                    // any item at 300 ms is dropped, and one at 600 ms is accepted again after the
                    // posted reset.
                    isClickable = false
                    //500ms内只允许点击一次
                    Handler().postDelayed({ isClickable = true }, 500)
                    listener?.onItemClick(view, viewType, item, position)
                }

            }
        })
        return holder
    }

    open fun bindHolder(holder: BaseHolder<T>, position: Int) {
        holder.run { bindData(data!![position], position) }
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    /**
     * 点击事件监听
     */
    interface OnItemClickListener<T> {
        fun onItemClick(view: View?, viewType: Int, data: T?, position: Int)
    }

    open fun getDataList(): MutableList<T>? {
        return data
    }

    open fun setListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }
}
