/* Stand-in for the XM analytics markers (com.fenvenex.xm): numbered app events. They record nothing. */
package com.fenvenex.xm;

import android.content.Context;

import org.json.JSONObject;

public final class XMMarker {
    private XMMarker() {
    }

    public static void marker3() {
    }

    public static void marker4() {
    }

    public static void marker5() {
    }

    public static void marker6() {
    }

    public static void marker11(Context context, JSONObject data) {
    }
}
