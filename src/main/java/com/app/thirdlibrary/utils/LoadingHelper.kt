/*
 * Overlays a loading view on the content area of an Activity, or on the parent of a Fragment's
 * root view. Calls must come in order: attachActivity or attachFragment sets the context and
 * container, bindLoadingView supplies the view, and show adds it. The showing flag guards against
 * adding the view twice and gates status updates. hide removes the view on the UI thread and then
 * runs retryAction, and release also drops the view reference.
 */
package com.app.thirdlibrary.utils

import app.common.core.util.AdLogger
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melrivik.thirdlibrary.widget.BaseLoadingView
import com.melrivik.thirdlibrary.widget.LoadingView

/**
 * 在Activity或Fragment的内容区域上显示和移除加载视图
 */
class LoadingHelper {

    private var retryAction: (() -> Unit)? = null

    private lateinit var mContext: Context

    private var container: ViewGroup? = null

    private var loadingView: BaseLoadingView? = null

    private var statusText: String = BaseLoadingView.loadingStatus()

    private var showing: Boolean = false

    fun setShowing(showing:Boolean){
        this.showing = showing
    }

    fun getRetryAction(): (() -> Unit)? {
        return retryAction
    }

    fun setRetryAction(retryAction: (() -> Unit)?) {
        this.retryAction = retryAction
    }

    fun updateStatus(status: String):LoadingHelper{
        // While hidden, a status change is ignored and statusText keeps its old value.
        if(showing) {
            this.statusText = status
            loadingView?.setViewStatus(status)
        }
        return this
    }

    fun setErrorClickListener(listener: () -> Unit): LoadingHelper {
        // Has no effect unless bindLoadingView ran first, because loadingView is still null
        // otherwise.
        loadingView?.getErrorClickView?.setOnClickListener {
            // Blocks repeat taps for 1000 ms and resets the view to the loading status before
            // calling listener.
            it.isClickable = false
            updateStatus(BaseLoadingView.loadingStatus())
            listener()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        return this
    }

    fun setOnRetry(listener: () -> Unit) {
        retryAction = listener
    }

    fun getStatusText(): String {
        return this.statusText
    }

    fun setStatusText(statusText: String) {
        this.statusText = statusText
    }

    fun hide() {
        // Posted through AdLogger.runOnUiThread so callers on other threads can hide the view.
        // retryAction runs on every hide, not only after an error.
        AdLogger.runOnUiThread{
            container?.removeView(loadingView)
            showing = false
            retryAction?.invoke()
        }
    }

    fun release() {
        hide()
        this.loadingView = null
    }

    fun attachActivity(activity: Activity): LoadingHelper {
        mContext = activity
        // android.R.id.content holds the setContentView layout, and the safe cast leaves container
        // null if it is not a ViewGroup.
        container = activity.findViewById(android.R.id.content) as? ViewGroup
        return this
    }

    fun show() {
        // Throws when no attach call has set a container.
        container?.let {
            if (!showing) {
                //容错 如果没有移除
                it.removeView(loadingView)
                container?.addView(loadingView)
                showing = true
            }
        } ?: throw Exception(" LoadingHelp must be register ")
    }

    fun setHint(string: String){
        loadingView?.setHintText(string)
    }

    fun isShowing(): Boolean {
        return showing
    }

    /**
     * The default is evaluated at call time and reads mContext, so calling this before attaching
     * throws UninitializedPropertyAccessException.
     */
    fun bindLoadingView(loadingView: BaseLoadingView = LoadingView(mContext)
    ): LoadingHelper {
        this.loadingView = loadingView
        return this
    }

    fun attachFragment(fragment: Fragment): LoadingHelper {
        mContext = fragment.requireContext()
        // requireView throws if the fragment has no view yet, and the overlay is added to the
        // view's parent.
        container = fragment.requireView().parent as? ViewGroup
        return this
    }

}
