/* Stand-in for the GroMore ad wrapper (app.lib.ad.sdk): the events of one express feed ad load. */
package app.lib.ad.sdk.listener;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public interface FeedAdCallbackInterface {
    void onAdLoaded(TTFeedAd ad);

    void onAdReady(TTFeedAd ad);

    void onAdRendered(TTFeedAd ad);

    void onAdError(int code, String msg);

    void onRenderFail(TTFeedAd ad, String msg, int code);

    void onAdClicked(TTFeedAd ad);

    void onAdShow();
}
