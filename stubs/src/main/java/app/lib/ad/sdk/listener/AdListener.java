/* Stand-in for the GroMore ad wrapper (app.lib.ad.sdk): what an ad place is told about its slot ad. */
package app.lib.ad.sdk.listener;

public interface AdListener {
    void onAdShown();

    void onAdClicked();

    void onError();

    void onClose();
}
