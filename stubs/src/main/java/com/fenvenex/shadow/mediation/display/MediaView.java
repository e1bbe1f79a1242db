/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.display): the frame an ad's
 * picture or video goes in. With no ads it stays empty.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public class MediaView extends FrameLayout implements IMediaView {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public void showAsStyle(int style, DisplayInfo displayInfo, AdMaterial ad) {
    }

    /** This frame has no label of its own. */
    @Override
    public ImageView getLabelView() {
        return null;
    }
}
