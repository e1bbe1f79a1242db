/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation): loads a splash ad into a
 * container. There is never an ad: the container is left alone and the listener's onError is
 * called later on the main thread.
 */
package com.fenvenex.shadow.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.api.SplashAdListener;
import com.fenvenex.shadow.mediation.source.LoadParams;

public class SplashLoader {
    SplashLoader() {
    }

    public void loadAd(Activity activity, ViewGroup container, LoadParams params, SplashAdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(listener::onError);
    }
}
