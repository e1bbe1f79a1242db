/*
 * Stand-in for the GroMore ad wrapper (app.lib.ad.sdk): loads the interstitial (pop) ad of one
 * GroMore ad unit. There is never an ad: load() reports onRequestFail later on the main thread.
 */
package app.lib.ad.sdk.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.lib.ad.sdk.listener.PopAdCallbackInterface;

public class PopAdLoader {
    private final String unitId;

    public PopAdLoader(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void preload() {
    }

    public void load(PopAdCallbackInterface callback, boolean show) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRequestFail(-1, "no ad for unit " + unitId));
    }

    /** Shows the loaded ad; with none loaded, nothing. */
    public void show(Activity activity) {
    }

    public void destroy() {
    }
}
