package com.melrivik.thirdlibrary.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melrivik.baselibrary.R

/**
 * Dialog base on an [activity]. A subclass gives its binding through [getViewBinding] or
 * [onPropBase] (a lazy binding that sets itself as content view when first read), sets its views
 * up in [init] or [initView], and its width as a share of the screen width through
 * [widthRatio] or [onDialogWidthRate] (0 keeps the layout's own width).
 *
 * onCreate order: the binding is read (so it becomes the content), the width is applied, then
 * init() and initView() run; a subclass may still set its own content or window size there.
 */
abstract class BaseDialog(val activity: Activity) : Dialog(activity, R.style.BaseDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getViewBinding()
        applyWidth()
        init()
        initView()
    }

    /** The dialog's binding; by default [onPropBase]. */
    open fun getViewBinding(): ViewBinding? = onPropBase()

    open fun onPropBase(): ViewBinding? = null

    /** Share of the screen width the dialog takes; by default [onDialogWidthRate]. */
    open fun widthRatio(): Float = onDialogWidthRate()

    open fun onDialogWidthRate(): Float = 0f

    protected open fun init() {}

    protected open fun initView() {}

    /** The dialog's own (themed) context, for inflating its views. */
    fun getDialogContext(): Context = context

    private fun applyWidth() {
        val ratio = widthRatio()
        val window = window ?: return
        val params = window.attributes
        params.width = if (ratio > 0f) {
            (context.resources.displayMetrics.widthPixels * ratio).toInt()
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window.attributes = params
    }
}
