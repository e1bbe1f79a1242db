/*
 * Abstract FrameLayout base with constructors that mirror the standard View ones, so a subclass
 * can be built in code or inflated from XML. It adds only abstract callbacks, which every concrete
 * subclass must implement, for start, stop, pause, power connect and disconnect, visibility and
 * time ticks.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** The lock screen's content, told by its host screen of the screen's and the power's events. */
public abstract class MokeBaseViewContainer extends FrameLayout {

    public MokeBaseViewContainer(Context context) {
        super(context);
    }

    public MokeBaseViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MokeBaseViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onPowerConnected();

    public abstract void onPowerDisconnected();

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onTimeTick();
}
