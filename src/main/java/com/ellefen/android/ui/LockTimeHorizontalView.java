package com.ellefen.android.ui;

import android.content.Context;

/** The clock laid out in one row, beside the charge. */
public class LockTimeHorizontalView extends LockTimeView {
    public LockTimeHorizontalView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
