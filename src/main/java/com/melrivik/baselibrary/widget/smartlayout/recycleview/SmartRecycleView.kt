/*
 * A RecyclerView configured from XML attributes. The init block reads the attributes into fields
 * first, and setupLayout then uses them to create the inner adapter, choose a layout manager and
 * add dividers. Rows are held in one lazily created mutable list that is shared by reference with
 * the adapter. setData refills that list in place and notifies the adapter, while binding is
 * handed to the SmartListener through SmartAdapter. When scroll control is set, dispatchTouchEvent
 * compares horizontal and vertical finger travel to decide whether the parent may intercept the
 * gesture.
 */
package com.melrivik.baselibrary.widget.smartlayout.recycleview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.melrivik.baselibrary.R
import com.melrivik.baselibrary.common.CommonUtils
import app.list.smart.SmartListListener as SmartListener
import com.melrivik.baselibrary.widget.smartlayout.adapter.BaseRecyclerViewAdapter
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.layoutmanager.CenterLayoutManager
import com.melrivik.baselibrary.widget.smartlayout.layoutmanager.FullyStaggeredGridLayoutManager

/**
 *
 * 目前功能：
 * <pre>
 * . 绘制分割线，可自定义
 * . 列表自适应高度，可用于ScrollView里面
 *   注意，这样实现之后会丧失复用功能，数据过多的情况下要慎用
 * . ScrollContol设置滑动拦截
 * . 七种布局管理器切换
 */
class SmartRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * When this is null, rows are bound with nothing and onDataLoaded is skipped.
     */
    private var smartListener: SmartListener? = null

    private var data: MutableList<Any>? = null
    /**
     * Null when the item_layout attribute is absent, and in that case no adapter is created.
     */
    private var layoutRes: Int? = null
    private var scrollChild: Boolean = false  //item自适应宽高 可设置到ScrollView中
    private var layoutManagerType: Int = 0  //类型 0竖向线性 1横向线性 2竖向瀑布流 3竖向网格 4横向网格 5横向瀑布流 6居中滚动
    /**
     * 0 turns off touch arbitration. With 1 the list claims horizontal drags, and with any other
     * value it claims vertical drags. In CENTER_SCROLL mode, 1 also selects horizontal
     * orientation.
     */
    private var scrollControl: Int = 0
    private var lastRawX: Float = 0.toFloat()
    private var lastRawY: Float = 0.toFloat()
    /**
     * Total absolute distance moved since ACTION_DOWN on each axis, not the distance of the last
     * step.
     */
    private var horizontalMove: Float = 0.toFloat()
    private var verticalMove: Float = 0.toFloat()
    /**
     * -1 means no divider, and readAttributes uses the same value as its default.
     */
    private var vertical_divider: Int = -1
    private var horizontalDivider: Int = -1
    /**
     * Span count for the grid and staggered managers; the default of 3 is overridden by the
     * item_count attribute.
     */
    private var item_count = 3
    /**
     * These values must match the integers used by the LayoutManager attribute.
     */
    var VERTICAL = 0x0
    var HORIZONTAL = 0x1
    var VERTICAL_WATERFALL = 0x2
    var VERTICAL_GRID = 0x3
    var HORIZONTAL_GRID = 0x4
    var HORIZONTAL_WATERFALL = 0x5
    var CENTER_SCROLL = 0x6

    init {
        // Attributes must be read first, because setupLayout depends on every field they fill.
        readAttributes(attrs)
        setupLayout()
    }


    private fun setupLayout() {
        if (layoutRes != null) {
            // The adapter gets the list returned by getData(), the same object that setData later
            // refills, so notifyDataSetChanged shows the new rows without replacing the adapter.
            setAdapter(SmartAdapter(getData(), layoutRes!!))
        }
        if (scrollChild) {
            // Turning off nested scrolling lets an enclosing ScrollView handle all the scrolling.
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        if (layoutManagerType == VERTICAL) {
            layoutManager = LinearLayoutManager(context)
        } else if (layoutManagerType == HORIZONTAL) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


        } else if (layoutManagerType == VERTICAL_WATERFALL) {
            val  staggeredGridLayoutManager =  FullyStaggeredGridLayoutManager(item_count, StaggeredGridLayoutManager.VERTICAL)
            // With GAP_HANDLING_NONE, the manager does not move items around to close gaps between
            // columns.
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

            layoutManager = staggeredGridLayoutManager

        } else if (layoutManagerType == HORIZONTAL_WATERFALL) {
            val  staggeredGridLayoutManager =  FullyStaggeredGridLayoutManager(item_count, StaggeredGridLayoutManager.HORIZONTAL)
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            layoutManager = staggeredGridLayoutManager

        } else if (layoutManagerType == HORIZONTAL_GRID) {
            layoutManager = GridLayoutManager(context, item_count, GridLayoutManager.VERTICAL, false)
        } else if (layoutManagerType == VERTICAL_GRID) {
            layoutManager = GridLayoutManager(context, item_count, GridLayoutManager.HORIZONTAL, false)
        } else if (layoutManagerType == CENTER_SCROLL) {
            val centerLayoutManager = CenterLayoutManager(context)
            // The CENTER_SCROLL orientation reuses scrollControl, so 1 gives horizontal and any
            // other value gives vertical.
            centerLayoutManager.orientation = if (scrollControl == 1) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL

            layoutManager = centerLayoutManager
        }
        // A divider is added only when a drawable resource was given in XML.
        if (vertical_divider != -1) {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(context, vertical_divider)
            dividerItemDecoration.setDrawable(drawable ?: Drawable::class.java.newInstance())
            addItemDecoration(dividerItemDecoration)
        }
        if (horizontalDivider != -1) {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            val drawable = ContextCompat.getDrawable(context, horizontalDivider)
            dividerItemDecoration.setDrawable(drawable ?: Drawable::class.java.newInstance())
            addItemDecoration(dividerItemDecoration)
        }


    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (scrollControl != 0) {
            // Each event first allows the parent to intercept again, so only a later ACTION_MOVE
            // decision can block it.
            parent.requestDisallowInterceptTouchEvent(false)
            val rawy = ev.rawY
            val rawx = ev.rawX
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    verticalMove = 0f
                    horizontalMove = verticalMove
                    lastRawX = rawx
                    lastRawY = rawy
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: ACTION_DOWN at (100,100), then a move to (130,110), gives
                    // horizontalMove 30 and verticalMove 10. With scrollControl 1 the list claims
                    // the gesture and the parent is blocked.
                    verticalMove += Math.abs(rawy - lastRawY)
                    horizontalMove += Math.abs(rawx - lastRawX)
                    if (scrollControl == 1) {
                        if (verticalMove > horizontalMove)
                            parent.requestDisallowInterceptTouchEvent(false)
                        else
                            parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        if (horizontalMove > verticalMove)
                            parent.requestDisallowInterceptTouchEvent(false)
                        else
                            parent.requestDisallowInterceptTouchEvent(true)
                    }
                    lastRawX = rawx
                    lastRawY = rawy
                }
            }
        }
        // The event is always passed on, so this method only adjusts parent interception and never
        // consumes the event.
        return super.dispatchTouchEvent(ev)
    }

    fun setSmartListener(listener: SmartListener) {
        this.smartListener = listener
    }

    fun getData(): MutableList<Any> {
        // Creating the list lazily means setupLayout and setData work on the same list instance.
        if (data == null) {
            data = ArrayList()
        }
        return data!!
    }

    fun setData(data: List<Any>) {
        // Work runs off the main thread. The listener sees the new data before it is copied in.
        // The copy and notify are posted because the adapter's list must be changed and notified on the UI thread.
        CommonUtils.runAsync {
            // The listener gets a separate copy, so changes it makes do not reach the adapter's
            // list.
            smartListener?.onDataLoaded(data.toMutableList())
            post {
                // Clearing and then adding refills the list in place, which keeps the adapter's
                // reference valid.
                getData().clear()
                getData().addAll(data)
                adapter?.notifyDataSetChanged()
            }

        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SmartRecycleView)
        layoutManagerType = a.getInt(R.styleable.SmartRecycleView_LayoutManager, 0)
        // A resource id of 0 means the attribute is unset, so it becomes null.
        layoutRes = a.getResourceId(R.styleable.SmartRecycleView_item_layout, 0).takeIf { it != 0 }
        scrollChild = a.getBoolean(R.styleable.SmartRecycleView_isScrollChild, false)
        vertical_divider = a.getResourceId(R.styleable.SmartRecycleView_vertical_divider, -1)
        horizontalDivider = a.getResourceId(R.styleable.SmartRecycleView_horizontal_divider, -1)
        item_count = a.getInteger(R.styleable.SmartRecycleView_item_count, item_count)
        scrollControl = a.getInteger(R.styleable.SmartRecycleView_ScrollContol, 0)
        // The TypedArray must be recycled once all the values are read.
        a.recycle()
    }


    inner class SmartAdapter(ds: List<Any>, lt: Int) : BaseRecyclerViewAdapter<Any>(ds, lt) {

        override fun onBindItem(holder: SmartViewHolder?, bean: Any, position: Int) {
            // Row binding is passed on to the SmartListener along with the item and its position.
            smartListener?.onBindViewHolder(holder ?: SmartViewHolder::class.java.newInstance(), bean, position)
        }
    }


}
