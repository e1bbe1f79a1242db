/* Stand-in for the XM ad source (core.ads.xm): the interstitial ad's listener (the stand-in loads none). */
package core.ads.xm;

public interface InterstitialAd {
    interface AdListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }
}
