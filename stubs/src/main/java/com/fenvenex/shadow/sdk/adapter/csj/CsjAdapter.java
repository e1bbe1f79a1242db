/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.sdk.adapter.csj): the bridge to the CSJ
 * (Pangle) ad network. This build has no ad networks, so setting it up does nothing.
 */
package com.fenvenex.shadow.sdk.adapter.csj;

import com.fenvenex.shadow.mediation.MediationConfig;

public final class CsjAdapter {
    private CsjAdapter() {
    }

    /** managerProvider: the app's access to its CSJ SDK instance. */
    public static void init(MediationConfig params, Object managerProvider) {
    }
}
