/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.display): how an ad is to be
 * drawn into a material view (styles, corners, scaling).
 */
package com.fenvenex.shadow.mediation.display;

import android.app.Dialog;
import android.content.Context;

public class MaterialViewSpec {
    public Context context;
    /** Display styles, best first. */
    public int[] styles;
    public float cornerRadius;
    /** Per-corner radii; when set, used instead of cornerRadius. */
    public float[] cornerRadii;
    public int scaleType;
    /** The dialog the ad is shown in, if any. */
    public Dialog dialog;
}
