/*
 * Shows an error prompt for a failed video. Tapping anywhere on the root layout dismisses it and
 * then asks the listener either to retry or to give up, depending on isLimitReached. Back presses
 * and outside touches are ignored, so that tap is the user's only way out. retryCount is only read
 * here, and the SDK-wide retry switch from SdkHolder is checked again on every tap.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;

import core.ads.common.api.SdkContext;
import core.ads.common.api.SdkHolder;

public class ErrorDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public ErrorDialogListener listener;

    public LinearLayout rootLayout;
    /**
     * Starts at 0 and is never raised inside this class; only isLimitReached reads it.
     */
    public int retryCount = 0;


    public ErrorDialog(@NonNull Context context) {
        this(context, R.style.XMDialogStyle);
    }

    public ErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.xm_video_error_dialog, null);
        super.setContentView(view);
        rootLayout = view.findViewById(R.id.xm_ll_root);
        TextView desc = view.findViewById(R.id.xm_tv_desc);
        rootLayout.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 是否超过最大视频错误重试量
     */
    public final boolean isLimitReached() {
        // True when the SDK has retries turned off or at least 3 retries were counted. For
        // example, retryCount 2 with retries enabled still leads to onRetry, while retryCount 3
        // leads to onGiveUp.
        SdkContext sdk = SdkHolder.get();
        return !sdk.isRetryEnabled()
                || retryCount >= 3;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xm_ll_root) {
            // The dialog is dismissed before either callback runs, and a null listener means the
            // tap only closes it.
            dismiss();
            if (!isLimitReached()) {
                if (listener != null) {
                    listener.onRetry();
                }
            } else {
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 拦截返回键
    }

    public interface ErrorDialogListener {
        // 重试
        void onRetry();
        // 放弃奖励
        void onGiveUp();
    }
}
