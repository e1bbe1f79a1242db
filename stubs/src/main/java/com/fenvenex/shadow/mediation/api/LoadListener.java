/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.api): result of an ad load. */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadError;

public interface LoadListener {
    /** Returns whether the app used the ad. */
    boolean onLoad(Object ad);

    void onError(LoadError error);
}
