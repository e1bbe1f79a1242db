/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.sdk.adapter.ks): the bridge to the
 * Kuaishou ad network. This build has no ad networks, so setting it up does nothing.
 */
package com.fenvenex.shadow.sdk.adapter.ks;

import com.fenvenex.shadow.mediation.MediationConfig;

public final class KsAdapter {
    private KsAdapter() {
    }

    public static void init(MediationConfig params) {
    }
}
