/*
 * Hosts a LockCleanToolMainView and passes the lock screen callbacks on to it: pause, visibility
 * changes, time ticks and power changes. While attached to a window, the container registers its
 * own receiver for power connected and disconnected broadcasts. That receiver calls the same
 * forwarding methods, and it is unregistered on detach. Closing unlocks the screen and finishes
 * the activity given to the constructor, which must be an Activity because initView casts it.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ellefen.android.screen.callback.LockViewCallback;
import com.ellefen.android.util.LockScreenUtils;
import com.fenvenex.shadow.base.ShadowSdk;

/**
 * Description : 锁屏容器
 */
public class LockCleanToolContainer extends MokeBaseViewContainer implements LockViewCallback {
    private LockCleanToolMainView mainView;
    private Activity activity;
    private ChargeStateReceiver chargeReceiver;

    public LockCleanToolContainer(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanToolContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanToolContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化数据
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // Kept so that onClose can finish this activity.
        activity = (Activity) context;
        mainView = new LockCleanToolMainView(activity);
        // This container is handed to the main view as its callback.
        mainView.setCallback(this);
        addView(mainView);
    }

    @Override
    public void onClose() {
        // Unlocks first, then finishes the activity that built this view.
        LockScreenUtils.unlock(ShadowSdk.getProvider().getContext());
        activity.finish();
    }

    /**
     * Start and stop need no work here. The other callbacks go straight to the main view.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        mainView.onPause();
    }

    @Override
    public void onPowerConnected() {
        mainView.onPowerConnected();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        mainView.onVisibilityChanged(visible);
    }

    @Override
    public void onPowerDisconnected() {
        mainView.onPowerDisconnected();
    }

    @Override
    public void onTimeTick() {
        mainView.onTimeTick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers at most once per attachment. Detach resets the field to null, so a later
        // attach registers again.
        if (chargeReceiver == null) {
            chargeReceiver = new ChargeStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            Context context = getContext();
            // Registered on the view's context, the same context used to unregister on detach.
            context.registerReceiver(chargeReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (chargeReceiver != null) {
            getContext().unregisterReceiver(chargeReceiver);
            chargeReceiver = null;
        }
    }

    private class ChargeStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than power connected is handled as a disconnect. The filter admits
            // only the two power actions.
            String action = intent.getAction();
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                onPowerConnected();
            } else {
                onPowerDisconnected();
            }
        }
    }
}
