/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.view): the frame a splash ad
 * is shown in; the ad draws itself into it. With no ads it stays empty.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public class SplashView extends BaseMaterialView {
    public SplashView(Context context) {
        super(context);
    }

    /** No layout of its own: the ad fills it. */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
