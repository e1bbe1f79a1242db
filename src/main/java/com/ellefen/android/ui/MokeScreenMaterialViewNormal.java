package com.ellefen.android.ui;

import android.content.Context;

/** The time-only lock screen's ad, drawn as the other lock screen's. */
public class MokeScreenMaterialViewNormal extends MokeScreenMaterialView {
    public MokeScreenMaterialViewNormal(Context context) {
        super(context);
    }
}
