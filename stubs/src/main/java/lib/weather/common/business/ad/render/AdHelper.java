/*
 * Stand-in for the ad client SDK's render helpers (lib.weather.common.business.ad.render): shows a
 * loaded ad in its layout. The ad stand-in never loads one, so nothing reaches this but a test's.
 */
package lib.weather.common.business.ad.render;

import android.content.Context;
import android.view.View;

public class AdHelper {
    public void showAd(Context context, View adLayout, AdClickListener listener) {
        adLayout.setVisibility(View.VISIBLE);
    }
}
