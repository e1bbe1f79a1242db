/*
 * Keeps the ScrollView passed to setScrollView from intercepting touches here until ACTION_UP
 * releases it, and caches child lookups by id.
 */
package app.core.base.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView

open class ScrollInterceptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var scrollView: ScrollView? = null
    private var viewCache: HashMap<Int, View>? = null
    
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            scrollView?.requestDisallowInterceptTouchEvent(false)
        } else {
            scrollView?.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves every event to the children; the layout only steers the
        // ScrollView.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any touch reaching the layout itself is consumed.
        return true
    }
    
    fun setScrollView(scrollView: ScrollView?) {
        this.scrollView = scrollView
    }

    
    /**
     * 优化findViewById调用 - 带缓存
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Only views that are found get cached, so a missing id is searched again on each call.
        return viewCache?.get(id) ?: findViewById<View>(id)?.also {
            viewCache?.put(id, it)
        }
    }
    
    open fun clearCache() {
        viewCache?.clear()
    }
}
