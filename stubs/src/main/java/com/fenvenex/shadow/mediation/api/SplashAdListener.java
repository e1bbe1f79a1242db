/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.api): a splash ad's events. */
package com.fenvenex.shadow.mediation.api;

public interface SplashAdListener {
    /** The ad has run its course; not every listener needs it. */
    default void onAdFinished() {
    }

    void onAdSkip();

    void onAdPresent();

    void onAdClick();

    void onTimeout();

    void onError();

    void onExtraEvent(String event);
}
