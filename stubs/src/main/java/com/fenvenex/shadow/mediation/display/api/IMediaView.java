/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.display.api): the part of an
 * ad view that shows the ad's picture or video, and its "ad" label.
 */
package com.fenvenex.shadow.mediation.display.api;

import android.view.View;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.DisplayInfo;
import com.fenvenex.shadow.mediation.source.AdMaterial;

public interface IMediaView {
    View getRoot();

    /** Shows the ad's media in the given style. */
    void showAsStyle(int style, DisplayInfo displayInfo, AdMaterial ad);

    ImageView getLabelView();
}
