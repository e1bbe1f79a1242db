/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation): loads feed ads for a slot.
 * There is never an ad: the listener's onError is called later on the main thread, unless a test's
 * own call to answerNextLoadWith has handed over an ad for the next load.
 */
package com.fenvenex.shadow.mediation;

import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.mediation.api.AdLoadListener;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.LoadError;
import com.fenvenex.shadow.mediation.source.LoadParams;

public class AdLoader {
    private static AdMaterial nextAd;

    AdLoader() {
    }

    /** For tests only: the next load that has a listener answers with this ad, once. */
    public static void answerNextLoadWith(AdMaterial ad) {
        nextAd = ad;
    }

    /** A null listener makes this a preload, which does nothing here. */
    @SuppressWarnings("unchecked")
    public void load(String slot, LoadParams params, AdLoadListener<? extends AdMaterial> listener) {
        if (listener == null) return;
        AdMaterial ad = nextAd;
        nextAd = null;
        Handler main = new Handler(Looper.getMainLooper());
        if (ad != null) {
            main.post(() -> ((AdLoadListener<AdMaterial>) listener).onLoad(ad));
            return;
        }
        LoadError error = LoadError.noAd(slot);
        main.post(() -> listener.onError(error));
    }
}
