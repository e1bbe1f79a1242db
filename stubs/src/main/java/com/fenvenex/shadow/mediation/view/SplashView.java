/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.view): the frame a splash ad
 * is shown in. With no ads it stays empty.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.widget.FrameLayout;

public class SplashView extends FrameLayout {
    public SplashView(Context context) {
        super(context);
    }
}
