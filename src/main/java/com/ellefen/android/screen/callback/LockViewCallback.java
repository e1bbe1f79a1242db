package com.ellefen.android.screen.callback;

/** What the lock screen's main view asks of its container. */
public interface LockViewCallback {
    /** The user is done with the lock screen: it unlocks and closes. */
    void onClose();
}
