/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.sdk.adapter.baidu): the bridge to the
 * Baidu ad network. This build has no ad networks, so setting it up does nothing.
 */
package com.fenvenex.shadow.sdk.adapter.baidu;

import com.fenvenex.shadow.mediation.MediationConfig;

public final class BaiduAdapter {
    private BaiduAdapter() {
    }

    public static void init(MediationConfig params) {
    }
}
