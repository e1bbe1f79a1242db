/*
 * Stand-in for the ad SDK's banner material view (android.shadow.branch.widget): the view a feed
 * banner ad is drawn into. The stand-in SDK loads no ad, so none is ever drawn.
 */
package android.shadow.branch.widget;

import android.content.Context;

import com.fenvenex.client.R;

public class BannerMaterialView extends DislikeMaterialView {
    public BannerMaterialView(Context context) {
        super(context, null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_weather_banner_material_view;
    }
}
