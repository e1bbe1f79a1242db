/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.source): why a load gave no ad. */
package com.fenvenex.shadow.mediation.source;

public class LoadError {
    private final String message;

    public LoadError(String message) {
        this.message = message;
    }

    /** The error every load ends in: this build has no ad networks. */
    public static LoadError noAd(String slot) {
        return new LoadError("No ad for " + slot + ": no ad network in this build");
    }

    public String getMessage() {
        return message;
    }
}
