/*
 * A dialog-fragment version of the storage-permission prompt that reuses the StorageWindow layout.
 * The agree and cancel callbacks are handed to BaseDialogFragment. The overrides supply the event
 * name, layout, button views and prompt text, plus each button's own reaction: agree logs and
 * stores the agreed flag, and cancel logs and dismisses.
 */
package com.selritro.weather.weather.window

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.melrivik.baselibrary.utils.ObjectCache
import com.selritro.weather.R
import com.selritro.weather.weather.ad.CacheKeys
import com.selritro.weather.weather.ext.trackEvent

/**
 * 存储权限对话框
 */
class StorageWindowDialog(
    sureCallback: (() -> Unit)? = null,
    cancelCallback: (() -> Unit)? = null
) : BaseDialogFragment(
    callBackAgree = sureCallback,
    callBackCancel = cancelCallback
) {


    override fun getEventName(): String = "memoryPermission"
    override fun getLayoutId(): Int = R.layout.window_storage_view
    /**
     * requireView() throws if it is called before the fragment's view exists or after that view is
     * destroyed.
     */
    override fun getAgreeView(): View? {
        return requireView().findViewById(R.id.tv_storage_agree)
    }

    override fun getCancelView(): View? {
        return requireView().findViewById(R.id.tv_storage_cancel)
    }

    override fun initView() {
        // Uses the same span as StorageWindow, characters 19 to 22, so the string must be at least
        // 23 characters long.
        val fullText: Spannable = SpannableString(resources.getString(R.string.app_storage))
        fullText.setSpan(
            ForegroundColorSpan(Color.parseColor("")), 19, 23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val title = requireView().findViewById<TextView>(R.id.tv_content)
        title.text = fullText
    }

    override fun onCancelClicked() {
        trackEvent("memoryPermission_cancel")
    }

    override fun onCancelClick() {
        super.onCancelClick()
        dismiss()
    }

    override fun onAgreeClicked() {
        trackEvent("memoryPermission_agree")
        ObjectCache.cache.put(CacheKeys.getAgreedKey(), true)
    }
}
