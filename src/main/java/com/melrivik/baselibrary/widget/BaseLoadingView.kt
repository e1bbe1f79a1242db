package com.melrivik.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * A full-page state view (loading, empty, error) that LoadingManager lays over an activity.
 * Subclasses give the layout and react to [setViewStatus].
 */
abstract class BaseLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var hintText: String = ""

    /** Set by LoadingManager; a view with a retry button calls it. */
    var onRetry: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        isClickable = true
        initView()
    }

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun setViewStatus(status: String) {}

    object states {
        fun emptyState() = "1"
        fun errorState() = "-1"
    }
}
