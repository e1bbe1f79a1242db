/* Stand-in for the GroMore ad wrapper (app.lib.ad.sdk): the events of one interstitial (pop) ad request. */
package app.lib.ad.sdk.listener;

public interface PopAdCallbackInterface {
    void onRequestSuccess();

    void onRequestFail(int code, String msg);

    void onCacheLoaded();

    void onCleanup();

    void onCacheClosed();

    void onCacheReady();
}
