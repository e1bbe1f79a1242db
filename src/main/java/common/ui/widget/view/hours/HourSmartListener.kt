package common.ui.widget.view.hours

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of the hours list: when a scroll comes to rest, it settles the list so that an
 * hour column starts at the left edge (the nearer of the cut column and the next one).
 */
open class HourSmartListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        // The list's end reached: nothing left to align.
        if (!recyclerView.canScrollHorizontally(1)) return
        val child = manager.findViewByPosition(first) ?: return
        val offset = child.left - recyclerView.paddingLeft
        val width = child.width
        if (offset >= 0 || width == 0) return
        // offset is how far the first column is cut (negative): scroll it back in or on past it.
        val dx = if (-offset > width / 2) width + offset else offset
        if (dx != 0) recyclerView.smoothScrollBy(dx, 0)
    }
}
