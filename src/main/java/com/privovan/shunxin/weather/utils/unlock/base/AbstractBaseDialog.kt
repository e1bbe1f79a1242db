/*
 * Base dialog that only shows or hides itself while the Activity behind its context is still
 * alive, and that configures its window when content is set. onCreate makes the dialog
 * non-cancelable, makes the binding root clickable, then runs initView and initListener.
 * setContentView applies the subclass's dim amount and full width after the onWindowReady hook.
 * Unlock state events arrive on the main thread through an EventBus subscription.
 */
package com.privovan.shunxin.weather.utils.unlock.base

import common.core.base.utils.app.ActivityUtil
import common.core.base.utils.feature.unlock.DialogContract
import common.core.base.utils.feature.unlock.UnlockEvents

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding

import com.privovan.shunxin.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AbstractBaseDialog(context: Context, style: Int = R.style.DialogAnim) : AppCompatDialog(context, style), DialogContract {
    @CallSuper
    override fun showDialog(viewGroup: ViewGroup?) {
        //检查是否会出现 activity 不存在的错误
        val activity = ActivityUtil.getActivity(this.context)
        // Skipping this when the activity is gone or destroyed avoids show() on a dead window; a
        // dialog already showing is not shown twice.
        if (!isShowing && activity != null && !activity.isDestroyed) {
            super.showDialog(viewGroup)
            super.show()
        }
    }

    override fun attachContext(context: Context) {
        super.attachContext(context)
    }

    override fun dismissDialog() {
        // The contract's dismissDialog always runs, even when the real dismiss below is skipped.
        super.dismissDialog()
        //检查是否会出现 activity 不存在的错误
        val activity = ActivityUtil.getActivity(this.context)
        if (isShowing && activity != null && !activity.isDestroyed) {
            super.dismiss()
        }
    }

    abstract fun getBinding(): ViewBinding

    /**
     * 获得弹窗对象实例后的自定义操作，默认什么都不做
     */
    open fun onWindowReady(window: Window) {}

    /**
     * 获取透明度
     */
    abstract fun getDimAmount(): Float

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        val binding = getBinding()
        // A clickable root takes touches on the content, so they are not passed to the views
        // underneath.
        binding.root.isClickable = true
        initView()
        initListener()
    }

    @CallSuper
    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.apply {
            // The hook runs before dimAmount and width are written, so any changes it makes to
            // those two fields are overwritten.
            onWindowReady(this)
            val layoutParams = attributes
            layoutParams.dimAmount = getDimAmount()
            //设置宽度 让子布局自己设置宽度和间距
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            decorView.setPadding(0, 0, 0, 0)
            attributes = layoutParams
        }
    }

    @CallSuper
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun unlockStateChange(unlockState: UnlockEvents.StateChange) {
        super.unlockStateChange(unlockState)
    }

    override fun isDialogVisible(): Boolean = isShowing
}
