/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.utils;

import android.util.Log;

/** Debug log lines. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debugInfo(String msg) {
        debugInfo("MVPArms", msg);
    }

    public static void debugInfo(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
