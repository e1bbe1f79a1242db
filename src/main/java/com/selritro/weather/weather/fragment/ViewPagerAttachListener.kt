/*
 * Attach listener that, when the attached view is a ViewPager, sets its private mFirstLayout field
 * to false by reflection; other views are ignored.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager相关设置：附加到窗口时关闭 mFirstLayout
 */
internal class ViewPagerAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        if (view is ViewPager) {
            try {
                val mFirstLayout: java.lang.reflect.Field =
                    view.javaClass.getDeclaredField("mFirstLayout")
                mFirstLayout.isAccessible = true
                mFirstLayout.setBoolean(view, false)
            } catch (e: Exception) {
                // If the field is missing or cannot be set, the stack trace is printed and the
                // pager is left unchanged.
                e.printStackTrace()
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
