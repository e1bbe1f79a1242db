/*
 * Stand-in for the XM common SDK (com.xm.xmcommon.base): the SDK's hold on the app. It keeps the
 * Application it is handed; before that it finds the process's Application itself.
 */
package com.xm.xmcommon.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public final class XMGlobal {
    private static Application application;

    private XMGlobal() {
    }

    /** Keeps the application of the given context. */
    public static void setContext(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof Application) application = (Application) app;
    }

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No Application found", e);
            }
        }
        return application;
    }
}
