/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation): the SDK's entry point. It
 * keeps the start-up settings and hands out loaders; every load ends in "no ad".
 */
package com.fenvenex.shadow.mediation;

import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.mediation.api.LoadListener;
import com.fenvenex.shadow.mediation.source.AdRequestParams;
import com.fenvenex.shadow.mediation.source.LoadError;

public final class MediationManager {
    private static final MediationManager INSTANCE = new MediationManager();
    private static MediationConfig config;

    private MediationManager() {
    }

    public static void init(MediationConfig mediationConfig) {
        config = mediationConfig;
    }

    /** The settings given to init, which the network adapters are set up with; null before init. */
    public static MediationConfig getParams() {
        return config;
    }

    public static AdLoader getAdLoader() {
        return new AdLoader();
    }

    public static MediationManager getInstance() {
        return INSTANCE;
    }

    public SplashLoader getSplashLoader(String slot) {
        return new SplashLoader();
    }

    /** Reports "no ad" for the slot to the listener, later on the main thread. */
    public void loadAd(String slot, AdRequestParams params, LoadListener listener) {
        if (listener == null) return;
        LoadError error = LoadError.noAd(slot);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
