/*
 * Stand-in for the XM common SDK (com.xm.xmcommon): records the user's consent to the privacy
 * policy in memory. Install attribution needs the SDK's server, so asking for it always fails.
 */
package com.xm.xmcommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;

public final class XMCommonManager {
    private static final XMCommonManager INSTANCE = new XMCommonManager();
    private volatile boolean privacyPolicyAgreed;

    private XMCommonManager() {
    }

    public static XMCommonManager getInstance() {
        return INSTANCE;
    }

    public void userAgreePrivacyPolicy(Context context) {
        XMGlobal.setContext(context);
        privacyPolicyAgreed = true;
    }

    /** Reports onFail later on the main thread: there is no attribution server to ask. */
    public void fetchAttributionInfo(IAttributionInfoCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(callback::onFail);
    }
}
