/*
 * Inflates the shared loading layout and maps a status string to its widgets: the spinner for any
 * status other than empty or error, the hint for those two, and a retry button that calls onRetry
 * only on error.
 */
package com.melrivik.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.melrivik.baselibrary.R

/** The default page-state view: a spinner while loading, the hint and a retry button on error. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseLoadingView(context, attrs) {

    override fun getLayoutId(): Int = R.layout.base_loading_view

    override fun initView() {
        findViewById<View>(R.id.loading_retry).setOnClickListener { onRetry?.invoke() }
    }

    override fun setViewStatus(status: String) {
        // Any other string, e.g. "0", counts as loading; empty shows the hint without retry.
        val loading = status != states.emptyState() && status != states.errorState()
        findViewById<ProgressBar>(R.id.loading_progress).visibility = if (loading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.loading_retry).visibility =
            if (status == states.errorState()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.loading_hint).text = if (loading) "" else hintText
    }
}
