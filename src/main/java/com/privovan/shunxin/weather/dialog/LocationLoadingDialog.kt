package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.privovan.shunxin.R

/** "Locating" with a spinner, up while a location request runs; its page closes it with the result. */
class LocationLoadingDialog(activity: Activity) : Dialog(activity, R.style.BaseDialogStyle) {
    init {
        setContentView(R.layout.dialog_location_loading)
        findViewById<TextView>(R.id.tv_loading).setText(R.string.locating)
        setCanceledOnTouchOutside(false)
    }
}
