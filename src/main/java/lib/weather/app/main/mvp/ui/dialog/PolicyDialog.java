package lib.weather.app.main.mvp.ui.dialog;

import com.selritro.weather.R;

import e.app.base.ui.dialog.DialogBase;

/** The drawer MainActivity's privacy-consent dialog: agree confirms, disagree closes. */
public class PolicyDialog extends DialogBase {
    @Override
    public int getLayoutId() {
        return R.layout.app_dialog_policy;
    }
}
