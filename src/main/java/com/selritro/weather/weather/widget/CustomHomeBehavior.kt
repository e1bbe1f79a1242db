/*
 * Slides the attached child up out of sight, and back down, in step with vertical nested scrolling
 * of a NestedScrollView once its content nears the view with id layout_ad. The child's
 * translationY stays between minus its height and zero. The scroll is never marked consumed, so
 * the content keeps moving while the child slides.
 */
package com.selritro.weather.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.selritro.weather.R

class CustomHomeBehavior: CoordinatorLayout.Behavior<View> {
    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var adView:View? = null
    /**
     * This is the content scroll offset at which hiding starts: the ad view's y, minus the child's
     * height, minus 20px. For example, a y of 1000 and a height of 100 give 880.
     */
    private var scrollThreshold = 0f//隐藏布局的距离

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        if(target is NestedScrollView){
            if(adView == null) {
                // The ad view is looked up on each pre-scroll until it is found, then reused.
                adView = target.findViewById(R.id.layout_ad)
            }
            if (adView!=null) {
                scrollThreshold = (adView!!.y - child.height - 20)
                //向上滑动
                if (target.scrollY >= scrollThreshold && child.translationY != -child.height.toFloat() &&dy>0) {
                    var value = child.translationY - dy
                    child.translationY = when {
                        value < -child.height -> -child.height.toFloat()
                        value > 0f-> 0f
                        else -> {value}
                    }
                    return
                }
                //向下滑动
                if (target.scrollY <= scrollThreshold - child.translationY && child.translationY != 0f && dy<0) {
                    var value = child.translationY - dy
                    child.translationY = when {
                        value < -child.height -> -child.height.toFloat()
                        value > 0f-> 0f
                        else -> {value}
                    }
                }
            }
        }
    }

}
