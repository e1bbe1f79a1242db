/*
 * Stand-in for the GroMore ad wrapper (app.lib.ad.sdk): loads express feed ads of one GroMore ad
 * unit. There is never an ad: show() reports onAdError later on the main thread, unless a test's own
 * call to answerNextShowWith has handed over an ad for the next show. Preloads do nothing.
 */
package app.lib.ad.sdk.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.lib.ad.sdk.listener.FeedAdCallbackInterface;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class SlotAdLoader {
    private static TTFeedAd nextAd;
    private final String unitId;

    public SlotAdLoader(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    /** For tests only: the next show answers with this ad, once. */
    public static void answerNextShowWith(TTFeedAd ad) {
        nextAd = ad;
    }

    public void setSize(int width, int height) {
    }

    public void preload(Activity activity) {
    }

    public void show(Activity activity, int count, FeedAdCallbackInterface callback) {
        if (callback == null) return;
        TTFeedAd ad = nextAd;
        nextAd = null;
        Handler main = new Handler(Looper.getMainLooper());
        if (ad != null) {
            main.post(() -> {
                callback.onAdLoaded(ad);
                callback.onAdReady(ad);
            });
            return;
        }
        main.post(() -> callback.onAdError(-1, "no ad for unit " + unitId));
    }
}
