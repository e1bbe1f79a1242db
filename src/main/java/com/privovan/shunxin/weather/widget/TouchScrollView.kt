package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView

/** NestedScrollView 包装类，可通过开关关闭滑动 */
open class TouchScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var listener: ScrollListener? = null

    /** The page's listener: offsets, the stick state and the scroll state. */
    private var onScrollListener: OnScrollListener? = null

    /** Whether the content's end is reached, so its last part (the info stream) sticks at the top. */
    private var stick = false

    private var scrollState = STATE_IDLE

    /** A finger is down on this view. */
    private var touching = false

    /** Runs once the offsets have stopped changing for IDLE_DELAY ms with no finger down. */
    private val idleCheck = Runnable {
        if (!touching) setScrollState(STATE_IDLE)
    }

    /** 滚动是否开启 */
    private var needScroll = true

    /** 滚动监听 */
    interface ScrollListener {
        fun onScroll(scrollY: Int, oldY: Int)
    }

    /**
     * Scroll events of a page: offsets after each change, the stick state when the content's end
     * is reached or left, and the scroll state (STATE_IDLE, STATE_DRAGGING, STATE_SETTLING).
     */
    interface OnScrollListener {
        fun onScrolled(scrollY: Int, oldScrollY: Int)

        fun onStickStateChanged(isStick: Boolean)

        fun onScrollStateChanged(state: Int) {}
    }

    fun setOnScrollistener(scrollListener: ScrollListener?) {
        this.listener = scrollListener
    }

    fun setOnScrollistener(scrollListener: OnScrollListener) {
        this.onScrollListener = scrollListener
    }

    /** The content is at its start. */
    fun isTop(): Boolean = scrollY <= 0

    /** Scrolls smoothly back to the start, stopping any fling first. */
    fun upToScroll() {
        fling(0)
        smoothScrollTo(0, 0)
    }

    private fun setScrollState(state: Int) {
        if (scrollState == state) return
        scrollState = state
        onScrollListener?.onScrollStateChanged(state)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> touching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touching = false
                removeCallbacks(idleCheck)
                postDelayed(idleCheck, IDLE_DELAY)
            }
        }
        return super.dispatchTouchEvent(ev)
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
        onScrollListener?.onScrolled(t, oldt)
        setScrollState(if (touching) STATE_DRAGGING else STATE_SETTLING)
        removeCallbacks(idleCheck)
        postDelayed(idleCheck, IDLE_DELAY)
        // Stuck once the content cannot scroll further down; any offset back up unsticks it.
        val nowStick = t > 0 && !canScrollVertically(1)
        if (nowStick != stick) {
            stick = nowStick
            onScrollListener?.onStickStateChanged(nowStick)
        }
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

    override fun onDetachedFromWindow() {
        removeCallbacks(idleCheck)
        super.onDetachedFromWindow()
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_STICK = 3

        private const val IDLE_DELAY = 120L

        /** The state a view following the page takes while the content's end sticks at the top. */
        @JvmStatic
        fun stickState(): Int = STATE_STICK

        /** The state it takes when the page is back to normal: the same as a resting scroll. */
        @JvmStatic
        fun normalState(): Int = STATE_IDLE
    }
}
