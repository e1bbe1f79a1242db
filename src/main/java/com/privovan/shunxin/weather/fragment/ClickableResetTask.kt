/*
 * Restores clickability on the view; it is posted with a delay to end a click throttle.
 */
package com.privovan.shunxin.weather.fragment

import android.view.View

class ClickableResetTask(
    private val view: View
) : Runnable {

    override fun run() {
        view.isClickable = true
    }
}
