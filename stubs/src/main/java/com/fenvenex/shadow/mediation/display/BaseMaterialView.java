/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.display): the base of the
 * app's ad views. It fills itself with the subclass's layout when built; the parts an ad is drawn
 * into are the subclass's to name.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvenex.shadow.mediation.display.api.IMediaView;

public abstract class BaseMaterialView extends FrameLayout {

    public BaseMaterialView(Context context) {
        this(context, null);
    }

    public BaseMaterialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    private void inflateLayout() {
        int layoutId = getLayoutId();
        if (layoutId != 0) LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /** The view's layout; it is inflated into this view by the constructor. */
    public abstract int getLayoutId();

    /** The view to add to a container. */
    public View getRoot() {
        return this;
    }

    /** Where the ad's picture or video goes; none unless a subclass says. */
    public IMediaView getMediaView() {
        return null;
    }

    /** The bar under the ad (source, dislike, download state); none unless a subclass says. */
    public mediation.sdk.core.ad.display.view.InfoBar getInfoBar() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    public View getCloseView() {
        return null;
    }
}
