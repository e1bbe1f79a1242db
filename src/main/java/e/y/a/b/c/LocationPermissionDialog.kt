package e.y.a.b.c

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tbruyelle.rxpermissions2.RxPermissions

/** Asks for the location permission; once granted, its listener hears of it. */
class LocationPermissionDialog : DialogFragment() {
    interface OnPermissionGrantedListener {
        fun onGranted()
    }

    private var listener: OnPermissionGrantedListener? = null

    fun setOnPermissionGrantedListener(listener: OnPermissionGrantedListener) {
        this.listener = listener
    }

    fun show(manager: FragmentManager) = show(manager, "LocationPermissionDialog")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("开启定位权限，获取所在地的天气")
            .setNegativeButton("取消", null)
            .setPositiveButton("开启") { _, _ ->
                val owner = parentFragment ?: return@setPositiveButton
                RxPermissions(owner).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe { granted -> if (granted) listener?.onGranted() }
            }
            .create()
}
