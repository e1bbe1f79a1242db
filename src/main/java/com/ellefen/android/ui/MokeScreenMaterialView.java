/*
 * Gives BaseMaterialView the layout resource for this ad and, through getIconView, the view in it
 * with the id moke_ad_icon; everything else about showing the ad comes from the base class.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/** The lock screen's ad: icon, title and text. */
public class MokeScreenMaterialView extends BaseMaterialView {
    public MokeScreenMaterialView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.moke_screen_material_view;
    }

    @Override
    public View getIconView() {
        // findViewById returns null when the layout has no view with this id.
        return findViewById(R.id.moke_ad_icon);
    }
}
