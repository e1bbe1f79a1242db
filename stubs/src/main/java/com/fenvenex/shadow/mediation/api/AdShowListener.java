/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.api): what a rendered feed ad reports. */
package com.fenvenex.shadow.mediation.api;

public interface AdShowListener {
    void onAdShow();

    void onAdValid();
}
