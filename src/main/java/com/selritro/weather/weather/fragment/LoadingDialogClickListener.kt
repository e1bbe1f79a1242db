/*
 * Debounced click handler that builds a LoadingDialog on the fragment's activity and stores it in
 * fragment.loadingDialog. The dialog shows fragment.loadingMessage.
 */
package com.selritro.weather.weather.fragment

import android.view.View
import com.melrivik.baselibrary.utils.DebouncedClickListener
import com.selritro.weather.information.dialog.LoadingDialog

/**
 * 创建对话框，设置文案后在页面未结束时显示
 */
internal class LoadingDialogClickListener(
    val interval: Long,
    delay: Long,
    private val fragment: WeatherPageFragment
) : DebouncedClickListener(delay) {
    override fun onSingleClick(v: View) {
        // Each click replaces the stored dialog; with no attached activity the field becomes null
        // and nothing is shown.
        fragment.loadingDialog = fragment.activity?.let { LoadingDialog(it) }
        fragment.loadingDialog?.let {
            it.setMessage(fragment.loadingMessage)
            // show() is skipped while the activity is finishing.
            if (fragment.activity?.isFinishing == false) it.show()
        }
    }
}
