/*
 * Wraps a SmartRefreshLayout so that any Exception thrown while drawing a child or dispatching a
 * touch event is printed and swallowed, and false is returned in place of the normal result.
 */
package com.privovan.shunxin.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class CustomSmartRefreshLayout: SmartRefreshLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        return try {
            super.drawChild(canvas, child, drawingTime)
        }catch (e:Exception){
            e.printStackTrace()
            return false
        }
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(e)
        }catch (e: Exception){
            e.printStackTrace()
            // Returning false tells the parent the event was not handled, so after a down event
            // the rest of that gesture is not sent here.
            return false
        }
    }
}
