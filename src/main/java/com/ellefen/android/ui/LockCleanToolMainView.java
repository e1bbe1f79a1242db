package com.ellefen.android.ui;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ellefen.android.screen.callback.LockViewCallback;

/** The lock screen's main view: the item with time, weather, charge and ad. */
public class LockCleanToolMainView extends FrameLayout {
    private final LockCleanItemView itemView;
    private LockViewCallback callback;

    public LockCleanToolMainView(Activity activity) {
        super(activity);
        itemView = new LockCleanItemView(activity);
        addView(itemView);
    }

    public void setCallback(LockViewCallback callback) {
        this.callback = callback;
    }

    public void onPause() {
        itemView.pauseAd();
    }

    /** While charging, the item shows the horizontal time with the charge. */
    public void onPowerConnected() {
        itemView.showHorizontalTime();
    }

    public void onPowerDisconnected() {
        itemView.showNormalTime();
    }

    public void onVisibilityChanged(boolean visible) {
        itemView.onVisibilityChanged(visible);
    }

    public void onTimeTick() {
        itemView.refreshTime();
    }
}
