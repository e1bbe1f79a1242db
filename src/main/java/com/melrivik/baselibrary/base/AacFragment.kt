/*
 * Adds view model hooks to BaseFragment. observeViewModel runs in onCreate, and the root is
 * inflated against its container and handed to onViewBound. After BaseFragment.onActivityCreated
 * has called initView, the page's listeners and then its observers are set up.
 */
package com.melrivik.baselibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * @describe：Fragment基类-带ViewModel实现
 */
abstract class AacFragment<VM : BaseViewModel> : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Passing the container with attachToRoot false lets the root's layout params take effect
        // without adding the view to the parent.
        rootView = inflater.inflate(getLayoutId(), group, false)
        onViewBound(rootView)
        return rootView
    }

    /**页面数据订阅*/
    protected open fun observeViewModel() {}

    /** The page's view model, for pages that hold one. */
    open val model: VM? get() = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After initView: the page's listeners, then its observers.
        initListener()
        initObserver()
    }

    open fun initListener() {}

    open fun initObserver() {}

    /**根布局加载之后调用*/
    protected open fun onViewBound(view: View?) {}

}
