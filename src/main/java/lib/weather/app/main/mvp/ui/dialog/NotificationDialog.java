package lib.weather.app.main.mvp.ui.dialog;

import com.selritro.weather.R;

import e.app.base.ui.dialog.DialogBase;

/** The drawer MainActivity's notification prompt: confirm opens the settings, close answers close. */
public class NotificationDialog extends DialogBase {
    @Override
    public int getLayoutId() {
        return R.layout.app_dialog_notification;
    }
}
