/* Stand-in for the ad client SDK (adsdk.client.core.listener): the outcome of an AdView load. */
package adsdk.client.core.listener;

import adsdk.client.core.AdInfo;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

public interface AdLoadListener {
    void onLoaded(AdInfo adInfo, BaseMaterialView view);

    void onError(String msg);

    void onComplete(boolean loaded);
}
