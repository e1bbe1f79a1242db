/* Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation.api): result of a feed ad load. */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadError;

public interface AdLoadListener<T> {
    /** Returns whether the app used the ad. */
    boolean onLoad(T ad);

    void onError(LoadError error);
}
