package lib.weather.app.main.mvp.ui.dialog;

import android.view.View;

import com.selritro.weather.R;

import e.app.base.ui.dialog.DialogBase;

/** The drawer MainActivity's privacy-consent dialog: agree confirms, disagree closes. */
public class PolicyDialog extends DialogBase {
    @Override
    public int getLayoutId() {
        return R.layout.app_dialog_policy;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.app_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        view.findViewById(R.id.app_dialog_close).setOnClickListener(v -> listener.onClose());
    }
}
