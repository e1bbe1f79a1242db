/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.base): entry to the SDK's host-app
 * provider, built on the Application given to MediationManager.init.
 */
package com.fenvenex.shadow.base;

import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.MediationManager;

public final class ShadowSdk {
    private ShadowSdk() {
    }

    public static ShadowProvider getProvider() {
        MediationConfig config = MediationManager.getParams();
        if (config == null || config.getApplication() == null) {
            throw new IllegalStateException("MediationManager.init has not run with an Application");
        }
        return new ShadowProvider(config.getApplication());
    }
}
