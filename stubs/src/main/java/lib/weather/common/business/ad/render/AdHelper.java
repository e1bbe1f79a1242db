/*
 * Stand-in for the ad client SDK's render helpers (lib.weather.common.business.ad.render): shows a
 * loaded ad in its layout. The ad stand-in never loads one, so nothing reaches this but a test's.
 */
package lib.weather.common.business.ad.render;

import com.selritro.weather.commonres.utils.adshow.CpsShowListener;

import android.content.Context;
import android.view.View;

public class AdHelper {
    /** Attaches a shown feed ad's click reporting to its container. */
    public void attach(Context context, View adLayout, AdClickListener listener) {
        adLayout.setOnClickListener(v -> listener.onAdClick(null));
    }

    /** A cps tile came into view: its showing is reported to its listener. */
    public void show(Context context, View cpsLayout, CpsShowListener listener) {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void showAd(Context context, View adLayout, AdClickListener listener) {
        adLayout.setVisibility(View.VISIBLE);
    }
}
