/*
 * Stand-in for the GroMore ad wrapper (app.lib.ad.sdk): loads express feed ads of one GroMore ad
 * unit. There is never an ad: show() reports onAdError later on the main thread. Preloads do nothing.
 */
package app.lib.ad.sdk.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.lib.ad.sdk.listener.FeedAdCallbackInterface;

public class SlotAdLoader {
    private final String unitId;

    public SlotAdLoader(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setSize(int width, int height) {
    }

    public void preload(Activity activity) {
    }

    public void show(Activity activity, int count, FeedAdCallbackInterface callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdError(-1, "no ad for unit " + unitId));
    }
}
