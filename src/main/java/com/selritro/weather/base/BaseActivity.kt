package com.selritro.weather.base

import android.content.Context
import android.os.Bundle
import android.view.View
import com.melrivik.baselibrary.utils.StatusBarUtil

/**
 * The app's pages without a view model, on the base library's activity: the layout, then the
 * page's views, its listeners and its observers.
 */
abstract class BaseActivity : com.melrivik.baselibrary.base.BaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initListener()
        initObserve()
        observeWeather()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initListener() {}

    open fun initObserve() {}

    /** Where a page observes the weather it shows. */
    open fun observeWeather() {}

    fun getContext(): Context = this

    /** Gives the page's status bar spacer [view] the status bar's height: the page is drawn under it. */
    fun setImmerseLayout(view: View?) {
        view ?: return
        view.layoutParams = view.layoutParams.apply { height = StatusBarUtil.getStatusBarHeight(this@BaseActivity) }
    }

    /** The title bar of the base library's layout, with [title]. */
    fun setupTitle(title: String) = initTitle(title)
}
