/*
 * A SmartRefreshLayout pull-to-refresh header that is a LinearLayout returning itself as the
 * header view, with empty callbacks, so the layout moves it but it draws nothing of its own. The
 * class is open, so subclasses can override these callbacks to add visuals.
 */
package com.selritro.weather.weather.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

open class WeatherRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {
    override fun getView(): View = this
    /**
     * Translate makes the header slide together with the content as the user pulls.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * The result is the delay in milliseconds before the header collapses after refreshing, 100
     * whether or not the refresh succeeded.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 100

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    /**
     * False declines horizontal drag, so the empty onHorizontalDrag below does no work.
     */
    override fun isSupportHorizontalDrag(): Boolean = false
    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) {}
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, extendHeight: Int) {}
    override fun onStateChanged(refreshLayout: RefreshLayout, from: RefreshState, to: RefreshState) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    /**
     * Returning false reports that the header does not start an automatic open.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

}
