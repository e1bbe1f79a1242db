/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.api): a shown ad's events. */
package com.fenvenex.shadow.mediation.api;

public interface InteractionListener {
    void onAdShow();

    void onAdClick();
}
