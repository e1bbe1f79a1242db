/*
 * Shows a location prompt with a select button, a default button and a close icon. Select
 * dismisses and reports true to the callback, default reports false and leaves the dialog open,
 * and close only dismisses. showJump decides whether the default button is visible, and each
 * button ignores taps for one second after a click.
 */
package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.view.View
import com.melrivik.thirdlibrary.base.BaseDialog
import com.privovan.shunxin.databinding.DialogLocationDescViewBinding

class LocationDescDialog(context: Activity, isShowJump: Boolean = true, location: (Boolean) -> Unit) : BaseDialog(context) {

    /**
     * First call to onPropBase inflates the binding and makes its root the dialog's content; later
     * calls return the same binding.
     */
    private val bindingLazy: DialogLocationDescViewBinding by lazy {
        DialogLocationDescViewBinding.inflate(layoutInflater).let {
            setContentView(it.root)
            it
        }
    }

    val locationCallback = location

    /**
     * Read only in init, so changing it afterwards does not affect the button.
     */
    var showJump = isShowJump

    override fun onDialogWidthRate(): Float {
        return 0.8f
    }

    override fun init() {
        onPropBase().tvSelect.setOnClickListener(SelectClickListener(onPropBase().tvSelect, 1000L,this))
        onPropBase().tvDefault.setOnClickListener(DefaultClickListener(onPropBase().tvDefault, 1000L,this))
        onPropBase().ivClose.setOnClickListener(CloseClickListener(onPropBase().ivClose, 1000L,this))
        // INVISIBLE rather than GONE keeps the button's space, so nearby views do not shift.
        if(showJump){
            onPropBase().tvDefault.visibility = View.VISIBLE
        }else{
            onPropBase().tvDefault.visibility = View.INVISIBLE
        }
    }

    override fun onPropBase(): DialogLocationDescViewBinding {
        return bindingLazy
    }

    // Each listener disables the view on click and re-enables it after delayMs to block repeated taps
    private class DefaultClickListener(private val view: View,private val delayMs:Long,private val dialog: LocationDescDialog) : android.view.View.OnClickListener {
        override fun onClick(v: android.view.View?) {
            view.isClickable = false
            // No dismiss here, so the callback runs while the dialog is still showing.
            dialog.locationCallback.invoke(false)
            view.postDelayed(DefaultReenableRunnable(view), delayMs)
        }

        private class DefaultReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    private class SelectClickListener(private val view: View,private val delayMs:Long,private val dialog: LocationDescDialog) : android.view.View.OnClickListener {
        override fun onClick(v: android.view.View?) {
            view.isClickable = false
            // Dismissal is requested before the callback runs.
            dialog.dismiss()
            dialog.locationCallback.invoke(true)
            view.postDelayed(SelectReenableRunnable(view), delayMs)
        }

        private class SelectReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    private class CloseClickListener(private val view: View,private val delayMs:Long,private val dialog: LocationDescDialog) : android.view.View.OnClickListener {
        override fun onClick(v: android.view.View?) {
            view.isClickable = false
            // Reports nothing to the callback.
            dialog.dismiss()
            view.postDelayed(CloseReenableRunnable(view), delayMs)
        }

        private class CloseReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
