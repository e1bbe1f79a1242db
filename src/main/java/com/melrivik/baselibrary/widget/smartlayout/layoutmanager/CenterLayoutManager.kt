/*
 * Changes only smooth scrolling: the scroller's offset brings the target's center onto the list's
 * center instead of the nearest edge.
 */
package com.melrivik.baselibrary.widget.smartlayout.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A linear layout whose smooth scroll brings the item to the middle of the list. */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Box center minus view center; e.g. box 0–1000 and view 800–900 give 500 − 850 =
            // −350.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
