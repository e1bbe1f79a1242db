/* Stand-in for the Baidu map SDK's initializer (com.baidu.lbsyun is not served): keeps the coordinate type asked for. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    /** Nothing to start here: the stand-in map needs no key or native library. */
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) { coordType = type; }

    public static CoordType getCoordType() { return coordType; }
}
