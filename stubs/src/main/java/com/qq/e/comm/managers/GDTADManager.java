/*
 * Stand-in for the GDT (Tencent) ad network SDK (com.qq.e.comm.managers): its start-up entry. The
 * network is not in this build; it keeps the app id it is started with and serves no ads.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public String getAppId() {
        return appId;
    }
}
