/*
 * Stand-in for the XM analytics markers (com.fenvenex.xm): numbered app events, which record
 * nothing; marker11 hands the SDK the home-screen widget's data, which it keeps.
 */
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

    /** The widget data last handed over by marker11. */
    public static JSONObject widgetData;

    public static void marker11(Context context, JSONObject data) {
        widgetData = data;
    }
}
