/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.sdk.adapter.gdt): the bridge to the
 * GDT ad network. This build has no ad networks, so setting it up does nothing.
 */
package com.fenvenex.shadow.sdk.adapter.gdt;

import com.fenvenex.shadow.mediation.MediationConfig;

public final class GdtAdapter {
    private GdtAdapter() {
    }

    public static void init(MediationConfig params) {
    }
}
