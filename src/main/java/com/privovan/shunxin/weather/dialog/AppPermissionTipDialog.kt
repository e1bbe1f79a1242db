package com.privovan.shunxin.weather.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.melrivik.baselibrary.ext.setVisible
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.DialogPermissionTipsBinding

/**
 * The note at the top of the screen, shown while the system asks for permissions, saying what
 * each is for: type 0 the phone-state and storage rows, type 1 the location row. [onClosed] gets
 * true when the note closes.
 */
class AppPermissionTipDialog(
    activity: Activity,
    types: IntArray,
    private val onClosed: (Boolean) -> Unit
) : Dialog(activity, R.style.BaseDialogStyle) {
    private val binding = DialogPermissionTipsBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
        window?.setGravity(Gravity.TOP)
        binding.llPhone.setVisible(0 in types)
        binding.llStorage.setVisible(0 in types)
        binding.llLocation.setVisible(1 in types)
        setOnDismissListener { onClosed(true) }
    }
}
