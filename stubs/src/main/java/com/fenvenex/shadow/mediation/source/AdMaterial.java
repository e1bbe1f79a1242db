/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.source): a loaded ad. The
 * stand-in's loads always end in "no ad", so it never hands one out.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;

public interface AdMaterial {
    String getDesc();

    String getAppName();

    String getIconUrl();

    /** The ad's pictures; none unless an ad says. */
    default java.util.List<MaterialImage> getImageList() {
        return java.util.Collections.emptyList();
    }

    /** Draws the ad into the view as the spec says and reports its events to the listener. */
    void render(BaseMaterialView view, MaterialViewSpec spec, InteractionListener listener);

    void onResume();

    void onPause();

    void resumeVideo();

    void pauseVideo();
}
