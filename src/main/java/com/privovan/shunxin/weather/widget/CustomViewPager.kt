/*
 * A ViewPager whose paging can be switched off with setScroll, and whose touch handling turns an
 * IllegalArgumentException into an unhandled result. After each measure pass, the measured height
 * goes to a HeightListener if one is set.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 自定义 viewpager
 */
open class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var scrollEnabled = true

    private var heightListener: HeightListener? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        heightListener?.onHeightMeasured(measuredHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            // When paging is disabled, the pager never intercepts, so child views keep receiving
            // the gesture.
            if (scrollEnabled) super.onInterceptTouchEvent(ev) else false
        } catch (e:IllegalArgumentException){
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            // When paging is disabled, touches that reach the pager are consumed but never move
            // the page.
            if (scrollEnabled) super.onTouchEvent(ev) else true
        } catch (e:IllegalArgumentException){
            false
        }
    }

    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }

    interface HeightListener {
        fun onHeightMeasured(height: Int)
    }
}
