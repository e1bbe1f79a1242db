/* Stand-in for an ad mediation SDK's splash (lib.adsdk.mediation.splash): a splash ad's events. */
package lib.adsdk.mediation.splash.listener;

public interface SplashAdListener {
    void onAdClick();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();

    void onError();

    void onTimeout();
}
