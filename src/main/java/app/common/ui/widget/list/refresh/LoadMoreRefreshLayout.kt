/*
 * Wraps a ListView in a SwipeRefreshLayout with a hidden "loading" footer, and forwards refresh
 * and load-more events to one LoadListener. A pull gesture or triggerRefresh calls onRefresh.
 * Stopping the scroll at the list's end calls onLoadMore, shows the footer and sets isLoading. The
 * caller must then call finishLoading, which clears the spinner, the flag and the footer. Until
 * then, no further load-more fires. With no listener registered, the gestures do nothing.
 */
package app.common.ui.widget.list.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class LoadMoreRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AbsListView.OnScrollListener {
    /**
     * Exposed so that the caller can set the adapter and handle item events.
     */
    val listView: ListView
    private val refreshLayout: SwipeRefreshLayout
    private val footerView: LinearLayout
    /**
     * Blocks duplicate onLoadMore calls until finishLoading resets it.
     */
    private var isLoading = false
    private var lastVisibleItemEnd = 0
    private var totalItemCount = 0
    private var loadListener: LoadListener? = null
    /**
     * Load-more stops once totalItemCount reaches 500. ListView counts the footer row too, so this
     * happens at 499 data rows.
     */
    private val loadThreshold = 500

    init {
        orientation = VERTICAL
        refreshLayout = SwipeRefreshLayout(context)
        refreshLayout.setOnRefreshListener { loadListener?.onRefresh() }
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        listView = ListView(context)
        refreshLayout.addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Footer addition
        footerView = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(TextView(context).apply { text = "加载中" }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        // Added once in init, so it is in place before any adapter is set.
        listView.addFooterView(footerView)
        footerView.visibility = GONE

        // Scroll listener set
        listView.setOnScrollListener(this)
    }

    // Finish load with reset
    fun finishLoading() {
        // Also ends a pull-to-refresh spinner, so one call settles either kind of load.
        refreshLayout.isRefreshing = false
        isLoading = false
        footerView.visibility = GONE
    }

    // Isrefresh state return
    fun isRefreshing(): Boolean {
        return refreshLayout.isRefreshing
    }

    // Trigger refresh manually
    fun triggerRefresh() {
        // Only notifies the listener; it does not show the spinner unless setRefreshing(true) is
        // called.
        loadListener?.onRefresh()
    }

    // Scroll event handle
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Cached for onScrollStateChanged. For example, first 10 with 8 visible gives an end of
        // 18, which equals a total of 18 when the last row is on screen.
        lastVisibleItemEnd = firstVisibleItem + visibleItemCount
        this.totalItemCount = totalItemCount
    }

    // Loads more once the list rests at its end, until the item threshold is reached
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // 0 is SCROLL_STATE_IDLE, so the check runs only when scrolling stops. For example, an end
        // of 18 with a total of 18 and isLoading false loads more. A list too short to scroll gets
        // no state change, so it never triggers.
        if (totalItemCount == lastVisibleItemEnd && scrollState == 0 && loadListener != null && !isLoading && totalItemCount < loadThreshold) {
            isLoading = true
            footerView.visibility = VISIBLE
            loadListener?.onLoadMore()
        }
    }

    // Canrefresh state setter
    fun setCanRefresh(isCanRefresh: Boolean) {
        // Disables only the pull gesture; load-more at the list's end still works.
        this.refreshLayout.isEnabled = isCanRefresh
    }

    // Register load and refresh listener
    fun setLoadAndRefreshListener(listener: LoadListener) {
        this.loadListener = listener
    }

    // Refresh state setter
    fun setRefreshing(refreshing: Boolean) {
        this.refreshLayout.isRefreshing = refreshing
    }

    interface LoadListener {
        fun onLoadMore()
        fun onRefresh()
    }
}
