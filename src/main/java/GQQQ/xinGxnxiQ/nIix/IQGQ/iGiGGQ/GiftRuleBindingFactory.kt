package GQQQ.xinGxnxiQ.nIix.IQGQ.iGiGGQ

import android.app.Dialog
import android.view.LayoutInflater
import com.privovan.shunxin.databinding.GiftRuleLayoutBinding

// Inflates the binding through its static inflate(LayoutInflater) and sets it as the dialog's content.
internal class GiftRuleBindingFactory(
    private val dialog: Dialog
) : () -> GiftRuleLayoutBinding {

    override fun invoke(): GiftRuleLayoutBinding {
        // Called reflectively with a null receiver because inflate is static. If the method is
        // renamed, this fails at runtime.
        val invoke = GiftRuleLayoutBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )(null, dialog.layoutInflater) as GiftRuleLayoutBinding
        // Attached before returning, so the lazy value is always already shown.
        dialog.setContentView(invoke.root)
        return invoke
    }

}
