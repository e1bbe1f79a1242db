/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation): loads feed ads for a slot.
 * There is never an ad: the listener's onError is called later on the main thread.
 */
package com.fenvenex.shadow.mediation;

import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.mediation.api.AdLoadListener;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.LoadError;
import com.fenvenex.shadow.mediation.source.LoadParams;

public class AdLoader {
    AdLoader() {
    }

    /** A null listener makes this a preload, which does nothing here. */
    public void load(String slot, LoadParams params, AdLoadListener<? extends AdMaterial> listener) {
        if (listener == null) return;
        LoadError error = LoadError.noAd(slot);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
