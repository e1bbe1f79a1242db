/*
 * Base fragment that turns lifecycle callbacks into simpler hooks. onCreateView delegates to
 * createContentView, onViewCreated calls onPostInit, and onActivityCreated casts the host to
 * BaseActivity before calling initView. onResume tells the first resume apart from later ones with
 * a flag, and onPause calls onHidden.
 */
package com.melrivik.baselibrary.base

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * @describe：Fragment基类
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    private var baseActivity: BaseActivity? = null

    fun getBaseActivity(): BaseActivity? = baseActivity
    private var activityCreated: Boolean = false
    protected var rootView: View? = null
    private var firstResume = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPostInit()
    }

    /**初始化contentView*/
    protected open fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflated with no parent, so the layout's root layout params are dropped. AacFragment
        // overrides this to inflate against the container.
        rootView = View.inflate(activity, getLayoutId(), null)
        return rootView
    }

    /**获取布局资源id*/
    abstract fun getLayoutId(): Int


    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On API 23 and up the Context overload sets mContext, so this one only does it below 23.
        if (Build.VERSION.SDK_INT < 23) {
            //noinspection deprecation
            initContext(activity)
        }
    }

    protected fun initContext(context: Context) {
        mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be a BaseActivity, or the cast throws ClassCastException.
        baseActivity = activity as BaseActivity
        activityCreated = true
        initView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Resume, pause, resume gives onFirstResume, onHidden, onResumeVisible. The flag lives in
        // the instance, so a new fragment instance starts over with onFirstResume.
        if (firstResume) {
            firstResume = false
            onFirstResume()
        } else {
            onResumeVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        onHidden()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**在视图创建之后、且fragment的第一次onResume之前调用*/
    protected open fun onPostInit() {}

    /**fragment第一次onResume之后调用*/
    protected open fun onFirstResume() {}

    /**fragment非第一次onResume之后调用*/
    protected open fun onResumeVisible() {}

    /**初始化view*/
    abstract fun initView()

    /**fragment对用户隐藏时调用*/
    protected open fun onHidden() {}
}
