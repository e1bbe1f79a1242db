/*
 * Hosts a DPSdk news-tabs widget inside a child container that each subclass supplies.
 * attachWidgetFragment creates the widget lazily, unless one was injected through setNewsWidget.
 * It then swaps the widget's fragment into getContainerId() and calls onWidgetAttached, or calls
 * onWidgetUnavailable when no widget exists. Visibility and lifecycle events are passed on to the
 * widget's fragment, and onDestroy releases the widget so that a later attach builds a fresh one.
 * A cache of views by id serves the status bar lookup and is emptied when the view is destroyed.
 */
package com.privovan.shunxin.weather.fragment

import com.melrivik.baselibrary.ext.printLog
import com.melrivik.baselibrary.ext.setVisible
import app.core.util.helper.state.AppStateManager

import android.os.Bundle
import android.view.View

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNewsListener
import com.bytedance.sdk.dp.IDPWidget
import com.melrivik.thirdlibrary.base.BaseFragment
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.widget.StatusBar

abstract class BaseNewsFragment(layoutId: Int, ) : BaseFragment(layoutId) {

    private var newsWidget: IDPWidget? = null

    /**
     * Creates the widget at most once while the field is set, so an injected or existing widget is
     * kept, and the ad and news listeners are bound only at creation.
     */
    private fun ensureWidget() {
        if (newsWidget == null) {
            newsWidget = DPSdk.factory().createNewsTabs(
                DPWidgetNewsParams.obtain()
                    .adListener(NewsAdListener())
                    .listener(NewsEventListener())
            )
        }
    }


    fun setNewsWidget(widget: IDPWidget?) {
        newsWidget = widget
    }

    fun attachWidgetFragment() {
        try {
            ensureWidget()
            newsWidget?.let { widget ->
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(getContainerId(), widget.fragment)
                // Commits synchronously so the widget fragment is already in the container when
                // onWidgetAttached runs, tolerating a commit after state is saved.
                transaction.commitNowAllowingStateLoss()
                onWidgetAttached()
            }
            // Reached when the factory returned null; an exception thrown earlier skips both hooks
            // and is only printed.
            if (newsWidget == null) {
                onWidgetUnavailable()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initStatusBar() {
        try {
            val arguments = this.arguments
            if (arguments != null) {
                // A missing key reads as false, so the status bar stays visible unless the
                // argument is set, and with no arguments at all it is left as is.
                val hideStatusBar = arguments.getBoolean("hideStatusBar")
                // A null lookup makes this cast throw, which the catch below absorbs.
                val view = findCachedView(R.id.status_bar_view) as StatusBar
                setVisible(view, !hideStatusBar)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getNewsWidget(): IDPWidget? {
        return newsWidget
    }

    override fun onDestroy() {
        super.onDestroy()
        AppStateManager.getInstance().onTabDestroy("tab_weather")
        newsWidget?.destroy()
        // Clearing the field lets a later attachWidgetFragment create a new widget instead of
        // reusing the destroyed one.
        newsWidget = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Mirrors the host's hidden state onto the widget fragment, and does nothing before a
        // widget exists.
        newsWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        newsWidget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        newsWidget?.fragment?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        newsWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    open fun onWidgetAttached() {}

    abstract fun getContainerId(): Int

    private var viewCache: HashMap<Int, View?>? = null

    private fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks up a view by id once and keeps it for later calls.
    protected fun findCachedView(id: Int): View? {
        // The map is created on first use.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var value = cache[id]
        // Only found views are reused: a null entry is looked up again next time, and nothing is
        // cached while there is no root view.
        if (value == null) {
            val root: View = getView() ?: return null
            value = root.findViewById(id)
            cache[id] = value
        }
        return value
    }


    open fun onWidgetUnavailable() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so they are not served after the view is gone and a new one is
        // inflated.
        clearViewCache()
    }

    class NewsEventListener : IDPNewsListener()

    class NewsAdListener : IDPAdListener() {

        override fun onDPAdRequestFail(errorCode: Int, p1: String?, p2: MutableMap<String, Any>?) {
            super.onDPAdRequestFail(errorCode, p1, p2)
            // Logs the error code and message under the newsFragment tag, after the default
            // handling.
            printLog("p0:${errorCode}   :  p1:${p1}", "newsFragment")
        }
    }
}
