package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The time-only lock screen's clock, placed by its layout. */
public class LockTimeViewNormal extends LockTimeView {
    public LockTimeViewNormal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
