/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.sdk.adapter.xm): the bridge to the
 * in-house XM ad source. This build has no ad networks, so setting it up does nothing.
 */
package com.fenvenex.shadow.sdk.adapter.xm;

import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.xm.XmConfig;

public final class XmAdapter {
    private XmAdapter() {
    }

    public static void init(MediationConfig params, XmConfig config) {
    }
}
