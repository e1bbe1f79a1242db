package e.y.a.b.c

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The older pages' ask-to-locate window: the program's location permission dialog
 * (com.privovan.shunxin.weather.dialog.LocationPermissionDialog) hosted as a DialogFragment; agreeing
 * tells the listener.
 */
class LocationPermissionDialog : DialogFragment() {
    private var listener: OnPermissionGrantedListener? = null

    interface OnPermissionGrantedListener {
        fun onGranted()
    }

    fun setOnPermissionGrantedListener(listener: OnPermissionGrantedListener) {
        this.listener = listener
    }

    fun show(manager: FragmentManager) = show(manager, "LocationPermissionDialog")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        com.privovan.shunxin.weather.dialog.LocationPermissionDialog(requireActivity()) { listener?.onGranted() }
}
