package com.selritro.weather.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView

/** NestedScrollView 包装类，可通过开关关闭滑动 */
class TouchScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var listener: ScrollListener? = null

    /** 滚动是否开启 */
    private var needScroll = true

    /** 滚动监听 */
    interface ScrollListener {
        fun onScroll(scrollY: Int, oldY: Int)
    }

    fun setOnScrollistener(scrollListener: ScrollListener?) {
        this.listener = scrollListener
    }

    fun setNeedScroll(isNeedScroll: Boolean) {
        needScroll = isNeedScroll
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Reports only the vertical offsets, new then previous, after the base class has applied
        // the scroll.
        listener?.onScroll(t, oldt)
    }

    /** 关闭滚动时不响应嵌套滚动 */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        // While scrolling is off, nested scrolls started by children are refused, so they cannot
        // move this view.
        if (!needScroll) {
            return false
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }


    /** 关闭滚动时直接消费触摸事件 */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true keeps every gesture here, so it neither scrolls this view nor reaches
        // parent views.
        return if (needScroll) super.onTouchEvent(ev)
        else true
    }

    /** 关闭滚动时不拦截事件，拦截时抛出的 IllegalArgumentException 按不拦截处理 */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // The short-circuit skips the base call while scrolling is off, leaving all touches to
            // the children.
            return needScroll && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
        }
        // Reached only when the base call threw, which counts as not intercepting.
        return false
    }
}
