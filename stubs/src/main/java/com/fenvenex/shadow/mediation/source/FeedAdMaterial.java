/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.source): a loaded feed ad. */
package com.fenvenex.shadow.mediation.source;

public interface FeedAdMaterial extends AdMaterial {
    /** Whether the ad may still be shown. */
    default boolean isValid() {
        return true;
    }
}
