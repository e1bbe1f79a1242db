/* Stand-in for the ad client SDK (adsdk.client.core.listener): result of an AdView load. */
package adsdk.client.core.listener;

import adsdk.client.core.AdInfo;
import mediation.sdk.core.ad.display.view.AdResponse;

public interface AdLoadListener {
    void onLoaded(AdInfo adInfo, AdResponse data);

    void onError(String msg);

    void onComplete(boolean isError);
}
