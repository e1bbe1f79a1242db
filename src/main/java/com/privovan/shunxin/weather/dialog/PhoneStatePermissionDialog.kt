/*
 * Shows an explanation dialog for the phone-state permission and, if the user agrees, asks for the
 * permission. The companion keeps a weak reference to the current dialog and a short-lived flag
 * that drops repeated calls. showIfAllowed checks the activity, the flag, whether the permission
 * is already held and a stored show count before it creates the dialog. show() increments that
 * count and records the time, and dismiss() clears the reference so a later dialog can be created.
 */
package com.privovan.shunxin.weather.dialog

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import com.melrivik.thirdlibrary.base.BaseDialog
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.DialogPhoneStateBinding
import common.core.kit.util.app.ActivityUtil
import app.common.base.core.config.NetworkHelper
import common.core.kit.util.permission.PermissionHelper
import common.tools.ext.log.AdLogger
import com.melrivik.baselibrary.utils.ObjectCache
import java.lang.ref.WeakReference

/**
 * 权限申请说明弹窗
 */
class PhoneStatePermissionDialog(context: Activity) : BaseDialog(context) {

    companion object {

        var instance: WeakReference<PhoneStatePermissionDialog>? = null

        // 防止短时间内重复请求
        var requesting = false

        private fun createAndShow(activity: Activity) {
            if (isShowing()) {
                return
            }
            // A weak reference does not keep the dialog, or its activity, from being collected.
            instance = WeakReference(PhoneStatePermissionDialog(activity))
            instance?.get()?.show()
        }

        //判定Dialog显示状态
        private fun isShowing(): Boolean {
            if (instance?.get()?.isShowing == true) {
                return true
            }
            return false
        }

        /**
         * 尝试打开对话框
         * @param context 上下文
         */
        fun showIfAllowed(context: Activity?) {
            if (!ActivityUtil.isEnabled()) return
            if (requesting) return
            // The flag is set before the remaining checks, so for one second every further call
            // returns early, even when this call shows nothing.
            requesting = true
            AdLogger.runDelayed(1000L) {
                requesting = false
            }
            if (ActivityUtil.isActivityAlive(context)) {
                if (PermissionHelper.hasPermission(context!!, Manifest.permission.READ_PHONE_STATE)) {
                    AdLogger.log("已经有权限了", "PhoneState")
                    return
                }
                // show() writes this count, so once the dialog has been shown (count 0 becomes 1),
                // every later call stops here.
                if (ObjectCache.getInt(NetworkHelper.phoneStateShowCountKey(), 0) >= 1) {
                    AdLogger.log("超过最大显示次数", "PhoneState")
                    return
                }
                createAndShow(context)
            }
        }
    }

    //视图绑定
    private val binding by lazy {
        (DialogPhoneStateBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogPhoneStateBinding).apply {
            // The layout is attached on first access to binding, which happens in initView.
            setContentView(root)
        }
    }

    override fun initView() {//初始化控件
        setCancelable(false)
        binding.tvContent.apply {
            appendText("用于获取您的设备信息，提供更加精确的天气服务，例如", R.color.color_a0a0a0)
            appendText("个性化的天气推送服务", R.color.color_0091ff)
            appendText("，为您及时提供早晚天气预报通知。", R.color.color_a0a0a0)
            highlightColor = Color.TRANSPARENT
            gravity = Gravity.START
        }
        binding.svCancel.setOnClickListener {//取消
            // Disabling the view drops double taps; it is re-enabled after one second.
            it.isClickable = false
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.svAgree.setOnClickListener {//同意
            it.isClickable = false
            PermissionHelper.request(activity, NetworkHelper.phoneStatePermissions(), object : PermissionHelper.Callback {
                override fun onDenied(permissions: List<String>) {
                }

                override fun onGranted(isRequst: Boolean, permissions: Array<String>) {
                }
            })
            // The dialog is dismissed straight after the request starts, without waiting for the
            // grant or denial callbacks.
            dismiss()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
    }

    override fun getViewBinding() = binding

    override fun widthRatio() = 0.8f

    override fun dismiss() {
        super.dismiss()
        // Clearing the reference makes isShowing return false, so createAndShow can build a new
        // dialog.
        instance = null
    }

    override fun show() {
        super.show()
        val count = ObjectCache.getInt(NetworkHelper.phoneStateShowCountKey(), 0)
        ObjectCache.put(NetworkHelper.phoneStateShowCountKey(), count + 1)
        ObjectCache.put(NetworkHelper.phoneStateShowTimeKey(), System.currentTimeMillis())
    }
}
