/*
 * Stand-in for an ad mediation SDK's splash loader (lib.adsdk.mediation.splash): shows a splash ad
 * into a container. There is never an ad: the container is left alone and the listener's onError
 * is called later on the main thread.
 */
package lib.adsdk.mediation.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import lib.adsdk.mediation.splash.listener.SplashAdListener;

public final class SplashAdLoader {
    private static final SplashAdLoader INSTANCE = new SplashAdLoader();

    private SplashAdLoader() {
    }

    public static SplashAdLoader getInstance() {
        return INSTANCE;
    }

    /** The ad unit the next show asks for. */
    public SplashAdLoader withAdId(String adId) {
        return this;
    }

    public void show(Activity activity, ViewGroup container, String placementId, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onError);
    }
}
