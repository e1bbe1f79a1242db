/* Stand-in for the ad client SDK's render helpers (lib.weather.common.business.ad.render): a click on a shown ad. */
package lib.weather.common.business.ad.render;

import adsdk.base.core.model.AdData;
import adsdk.client.core.AdInfo;

public abstract class AdClickListener {
    public final AdInfo info;

    public AdClickListener(AdInfo info) {
        this.info = info;
    }

    /** A tap on the shown ad. */
    public void onAdClick(AdData adItem) {
    }

    /** The shown ad closed. */
    public void onAdDismiss(AdData adItem) {
    }
}
