/*
 * Shows a dialog with the GiftRuleLayoutBinding layout, which is inflated on first use; ivClose
 * dismisses it, and BaseDialog receives the binding through get_rootBinding.
 */
package GQQQ.xinGxnxiQ.nIix.IQGQ.iGiGGQ

import android.app.Activity
import app.base.app.dialog.BaseDialog
import com.privovan.shunxin.databinding.GiftRuleLayoutBinding

class GiftRuleDialog(context: Activity) :
    BaseDialog(context) {

    /**
     * The first access inflates the layout and sets it as this dialog's content, and later
     * accesses reuse that same binding.
     */
    private val binding by lazy(GiftRuleBindingFactory(this))

    override fun show() {
        super.show()
    }

    override fun initEvent() {
        binding.ivClose.setOnClickListener { dismiss() }
    }
    override fun get_rootBinding(): GiftRuleLayoutBinding {
        return binding
    }

    override fun screenWidthPercent(): Float {
        return .5F
    }
}
