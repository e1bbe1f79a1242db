/*
 * Wraps a dialog so that each show and dismiss is reported to a listener after the platform call
 * returns, and the back key is ignored.
 */
package com.fenvenex.xm.view.style.taildialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import sdk.ads.base.view.dialog.TailDialogListener;

public class TailDialog extends Dialog {

    public TailDialogListener listener;

    public TailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be called before show or dismiss, because both call the listener without a null check.
     */
    public void setListener(TailDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs only after super.dismiss returns.
        listener.onDialogDismissed();
    }

    @Override
    public void show() {
        super.show();
        listener.onDialogShown();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Swallow the back key so the dialog cannot be closed with it
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
