/*
 * Base for full-screen, non-cancelable dialog fragments whose subclasses supply the layout, an
 * event name and, optionally, agree and cancel views. onViewCreated runs initView() first and then
 * wires those views to onAgreeClick and onCancelClick. Each of these drops fast repeat clicks,
 * then calls the subclass hook and then the constructor callback. showIn() shows the dialog,
 * reports the event and sets a preference flag under getPageName(), which onDestroy clears.
 */
package com.selritro.weather.weather.window

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.melrivik.baselibrary.utils.ClickUtils
import com.melrivik.baselibrary.utils.PrefsUtil
import com.selritro.weather.R
import com.selritro.weather.weather.ext.reportEvent

abstract class BaseDialogFragment(private val callBackAgree: (() -> Unit)? = null, private val callBackCancel: (() -> Unit)? = null) :
    DialogFragment() {
    abstract fun getLayoutId(): Int

    open fun getPageName(): String = ""
    abstract fun getEventName(): String

    open fun getAgreeView(): View? = null
    open fun getCancelView(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches and back presses do not cancel the dialog, so it stays until it is
        // dismissed in code.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        // initView() runs before the getters so subclasses can look up the agree and cancel views
        // there; a view that is still null gets no listener.
        initView()
        getAgreeView()?.setOnClickListener { onAgreeClick() }
        getCancelView()?.setOnClickListener { onCancelClick() }
    }

    open fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.apply {
            // The window attributes are edited in place and assigned back at the end so the zero
            // dim and top gravity take effect; the layout fills the parent in both directions.
            window?.attributes?.apply {
                dimAmount = 0.0f
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.TOP
                window?.attributes = this
            }
        }
    }

    open fun onCancelClicked() {

    }

    open fun onCancelClick() {
        // Skips both the hook and the callback when ClickUtils reports a fast click; unlike
        // onAgreeClick, this handler can be overridden.
        if (ClickUtils.isFastClick()) return
        onCancelClicked()

        callBackCancel?.invoke()
    }

    open fun onAgreeClicked() {

    }

    fun onAgreeClick() {
        if (ClickUtils.isFastClick()) return
        onAgreeClicked()
        callBackAgree?.invoke()
    }

    open fun showIn(activity: FragmentActivity) {
        // The fragment tag is the concrete subclass's simple name.
        show(activity.supportFragmentManager, this::class.java.simpleName)
        reportEvent(getEventName(), 1)
        // The flag stays true from showIn until onDestroy writes false under the same key.
        PrefsUtil.putBoolean(getPageName(), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        PrefsUtil.putBoolean(getPageName(), false)
    }

}
