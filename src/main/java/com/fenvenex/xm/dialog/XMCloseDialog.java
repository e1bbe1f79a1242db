/*
 * Asks the user whether to give up the reward or keep watching. Each of the two buttons dismisses
 * the dialog and then calls the matching CloseDialogListener method. Back is swallowed and outside
 * touches do not cancel, so those buttons are the user's only exit. The listener is fixed at
 * construction and may be null.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;

public class XMCloseDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public CloseDialogListener listener;

    public TextView giveUpText;
    public TextView continueText;


    public XMCloseDialog(@NonNull Context context, CloseDialogListener listener) {
        super(context, R.style.XMDialogStyle);
        this.context = context;
        this.listener = listener;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.xm_reward_dialog_close, null);
        super.setContentView(view);
        giveUpText = view.findViewById(R.id.xm_tv_give_up);
        continueText = view.findViewById(R.id.xm_tv_continue);
        giveUpText.setOnClickListener(this);
        continueText.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches dismiss before notifying, so the listener runs while the dialog is already
        // closing. Taps on other views fall through both checks and do nothing.
        if (id == R.id.xm_tv_give_up) {
            dismiss();
            if (listener != null) {
                listener.onGiveUp();
            }
        } else if (id == R.id.xm_tv_continue) {
            dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        }
    }

    /**
     * 显示弹出窗体
     */
    @Override
    public void show() {
        // Only delegates to Dialog; unlike DownBaseDialog, no state listener is told the dialog
        // was shown.
        super.show();
    }

    @Override
    public void onBackPressed() {
        // 拦截返回键
    }

    public interface CloseDialogListener {
        // 放弃奖励
        void onGiveUp();
        // 继续观看
        void onContinue();
    }
}
