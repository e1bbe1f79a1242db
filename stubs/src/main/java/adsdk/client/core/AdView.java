/*
 * Stand-in for the ad client SDK (adsdk.client.core): loads the ad of a position into a container.
 * There is never an ad: the container is left alone, and the listener hears onError and then
 * onComplete(false), later on the main thread.
 */
package adsdk.client.core;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import adsdk.client.core.listener.AdDislikeListener;
import adsdk.client.core.listener.AdLoadListener;

public class AdView {
    private AdLoadListener loadListener;

    public void setDislikeListener(AdDislikeListener listener) {
    }

    public void setLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    public void load(String positionId, ViewGroup container, int width, int height) {
        load(positionId, container, width, height, 0);
    }

    public void load(String positionId, ViewGroup container, int width, int height, int style) {
        AdLoadListener listener = loadListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onError("no ad for " + positionId);
            listener.onComplete(false);
        });
    }
}
