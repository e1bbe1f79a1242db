/*
 * Base dialog that reports its lifecycle to an optional DialogStateListener and keeps the Back key
 * from closing it. Assign lifecycleListener before calling show, or the onShow callback is missed.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import core.ads.xm.dialog.DialogStateListener;

public class DownBaseDialog extends Dialog {

    /**
     * May stay null; both show and dismiss check it before calling it.
     */
    public DialogStateListener lifecycleListener;

    public DownBaseDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        if (lifecycleListener != null) {
            lifecycleListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // onDismiss fires before super.dismiss removes the window, while onShow fires only after
        // super.show has displayed it.
        if (lifecycleListener != null) {
            lifecycleListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
