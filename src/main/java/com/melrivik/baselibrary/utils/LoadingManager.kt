/*
 * A page calls setActivity and attach (or setLoadingView), then showView to put the view over the
 * activity's content, and dismiss or detach to take it off. The retry action and hint are stored
 * here and copied onto whichever view is current, so they survive a view swap. State and hint
 * changes reach a view at once, even while it is off screen.
 */
package com.melrivik.baselibrary.utils

import android.app.Activity
import android.view.ViewGroup
import com.melrivik.baselibrary.widget.BaseLoadingView

/**
 * Lays a page-state view over an activity's content: [showView] adds it, [dismiss] removes it,
 * and [state] passes a status on to it.
 */
class LoadingManager {
    private var activity: Activity? = null
    private var loadingView: BaseLoadingView? = null
    /**
     * Kept here so a view attached later gets the same retry action.
     */
    private var retry: (() -> Unit)? = null

    var hintText: String = ""
        set(value) {
            field = value
            loadingView?.hintText = value
        }

    var state: String = ""
        set(value) {
            field = value
            loadingView?.setViewStatus(value)
        }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setLoadingView(view: BaseLoadingView) {
        // The old view leaves the screen before it is replaced, so it never stays on top.
        if (isShowing()) dismiss()
        loadingView = view
        view.onRetry = retry
    }

    /** Swaps in another page-state view; it shows on [showView]. */
    fun attach(view: BaseLoadingView): LoadingManager {
        setLoadingView(view)
        return this
    }

    fun setOnRetry(onRetry: () -> Unit) {
        retry = onRetry
        loadingView?.onRetry = onRetry
    }

    fun isShowing(): Boolean = loadingView?.parent != null

    fun showView() {
        val view = loadingView ?: return
        // Adding a view that already has a parent would throw, so a second call does nothing.
        if (view.parent != null) return
        // Without an activity nothing is shown.
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        val view = loadingView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun detach() {
        dismiss()
        // showView does nothing until setActivity is called again.
        activity = null
    }
}
