package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.app.Dialog
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.DialogRequestLocationPermissionBinding

/**
 * Asks the user to allow location after the system prompt was refused: agreeing closes it and
 * runs [onAgree] (ask again, or open the app's settings); cancel only closes it.
 */
class LocationPermissionDialog(
    private val activity: Activity,
    private val onAgree: () -> Unit
) : Dialog(activity, R.style.BaseDialogStyle) {
    private val binding = DialogRequestLocationPermissionBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.location_title)
        binding.tvContent.text = "定位权限用于获取您所在城市的天气，请允许获取位置信息"
        binding.tvCancel.setText(R.string.cancel)
        binding.tvAgree.setText(R.string.go_open)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvAgree.setOnClickListener {
            dismiss()
            onAgree()
        }
    }

    /** Shown unless it is up already or its page is closing. */
    fun showByPriority() {
        if (!isShowing && !activity.isFinishing) show()
    }
}
