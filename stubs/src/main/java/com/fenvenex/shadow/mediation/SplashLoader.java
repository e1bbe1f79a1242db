/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation): loads a splash ad into a
 * container. There is never an ad: the container is left alone and the listener's onError is
 * called later on the main thread, unless a test's own call to answerNextLoadWith has handed over an
 * ad for the next load: that one is drawn into a SplashView added to the container, and the
 * listener hears onAdPresent.
 */
package com.fenvenex.shadow.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.api.SplashAdListener;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.LoadParams;
import com.fenvenex.shadow.mediation.view.SplashView;

public class SplashLoader {
    private static AdMaterial nextAd;

    SplashLoader() {
    }

    /** For tests only: the next splash load answers with this ad, once. */
    public static void answerNextLoadWith(AdMaterial ad) {
        nextAd = ad;
    }

    public void loadAd(Activity activity, ViewGroup container, LoadParams params, SplashAdListener listener) {
        if (listener == null) return;
        AdMaterial ad = nextAd;
        nextAd = null;
        Handler main = new Handler(Looper.getMainLooper());
        if (ad == null || container == null) {
            main.post(listener::onError);
            return;
        }
        main.post(() -> {
            SplashView view = new SplashView(activity);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MaterialViewSpec spec = new MaterialViewSpec();
            spec.context = activity;
            ad.render(view, spec, null);
            listener.onAdPresent();
        });
    }
}
