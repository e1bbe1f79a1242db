/*
 * A FrameLayout that creates one LockCleanItemViewNormal in its constructor and adds it as its
 * only child. It passes pause, visibility and clock ticks on to that item, so a host can drive it
 * through the same calls as LockCleanToolMainView.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ellefen.android.screen.callback.LockViewCallback;

/** The time-only lock screen's main view: its item has no charge, so power changes show nothing new. */
public class LockCleanToolMainViewNormal extends FrameLayout {
    private final LockCleanItemViewNormal itemView;
    private LockViewCallback callback;

    public LockCleanToolMainViewNormal(Activity activity) {
        super(activity);
        itemView = new LockCleanItemViewNormal(activity);
        addView(itemView);
    }

    public void setCallback(LockViewCallback callback) {
        this.callback = callback;
    }

    public void onPause() {
        itemView.pauseAd();
    }

    /**
     * Empty so a host can send power events here without checking which main view it holds.
     */
    public void onPowerConnected() {
    }

    public void onPowerDisconnected() {
    }

    public void onVisibilityChanged(boolean visible) {
        itemView.onVisibilityChanged(visible);
    }

    public void onTimeTick() {
        itemView.refreshTime();
    }
}
