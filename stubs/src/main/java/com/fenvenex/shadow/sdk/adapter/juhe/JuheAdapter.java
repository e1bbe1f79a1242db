/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.sdk.adapter.juhe): the bridge to the
 * Juhe ad network. This build has no ad networks, so setting it up does nothing.
 */
package com.fenvenex.shadow.sdk.adapter.juhe;

import com.fenvenex.shadow.mediation.MediationConfig;

public final class JuheAdapter {
    private JuheAdapter() {
    }

    public static void init(MediationConfig params) {
    }
}
