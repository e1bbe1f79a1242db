/*
 * Stand-in for the ad client SDK (adsdk.client.core): loads an ad for a slot into a container
 * through the ad mediation stand-in's AdLoader, which answers "no ad" (onError, later, on the main
 * thread).
 */
package adsdk.client.core;

import android.view.ViewGroup;

import adsdk.client.core.listener.AdDislikeListener;
import adsdk.client.core.listener.AdLoadListener;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.LoadError;
import com.fenvenex.shadow.mediation.source.LoadParams;
import mediation.sdk.core.ad.display.view.AdResponse;

public class AdView {
    private AdDislikeListener dislikeListener;
    private AdLoadListener loadListener;

    public void setDislikeListener(AdDislikeListener listener) {
        dislikeListener = listener;
    }

    public void setLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    public void load(String slot, ViewGroup container, int width, int height, int style) {
        LoadParams params = new LoadParams();
        params.setSlot(slot);
        MediationManager.getAdLoader().load(slot, params, new com.fenvenex.shadow.mediation.api.AdLoadListener<AdMaterial>() {
            @Override
            public boolean onLoad(AdMaterial ad) {
                if (loadListener != null) loadListener.onLoaded(new AdInfo(), new AdResponse());
                return true;
            }

            @Override
            public void onError(LoadError error) {
                if (loadListener != null) loadListener.onError(error.getMessage());
            }
        });
    }
}
